/*
 * Filters on today plus the 21 days before it.
 */
package com.brabeza;

import java.util.LinkedList;

public class Preset3Ranges
{
	public static LinkedList<FilterCriteria> range(){
		return PeriodRanges.lastDays(7 * 3);
	}
}
