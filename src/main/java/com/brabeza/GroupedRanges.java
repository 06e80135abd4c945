/*
 * Builds mode-3 period filters through PeriodRanges, over given dates or over one whole 0-based
 * month.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

public class GroupedRanges
{
	public static LinkedList<FilterCriteria> between(Date start, Date finish){
		return PeriodRanges.between(3, start, finish);
	}

	public static LinkedList<FilterCriteria> ofMonth(int year, int month){
		return PeriodRanges.month(3, year, month);
	}
}
