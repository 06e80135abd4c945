/*
 * Filters on today plus the seven days before it, eight days in all.
 */
package com.brabeza;

import java.util.LinkedList;

public class Preset1Ranges
{
	public static LinkedList<FilterCriteria> range(){
		return PeriodRanges.lastDays(7 * 1);
	}
}
