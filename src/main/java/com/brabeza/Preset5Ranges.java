/*
 * Filters on today plus the 35 days before it.
 */
package com.brabeza;

import java.util.LinkedList;

public class Preset5Ranges
{
	public static LinkedList<FilterCriteria> range(){
		return PeriodRanges.lastDays(7 * 5);
	}
}
