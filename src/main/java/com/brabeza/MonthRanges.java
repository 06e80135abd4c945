/*
 * Builds a mode-2 filter over one whole 0-based month.
 */
package com.brabeza;

import java.util.LinkedList;

public class MonthRanges
{
	public static LinkedList<FilterCriteria> of(int year, int month){
		return PeriodRanges.month(2, year, month);
	}
}
