/*
 * Filters on today plus the fourteen days before it.
 */
package com.brabeza;

import java.util.LinkedList;

public class Preset2Ranges
{
	public static LinkedList<FilterCriteria> range(){
		return PeriodRanges.lastDays(7 * 2);
	}
}
