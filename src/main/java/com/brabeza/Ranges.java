/*
 * Builds a mode-2 filter over the given dates, both ends included.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

public class Ranges
{
	public static LinkedList<FilterCriteria> between(Date start, Date finish){
		return PeriodRanges.between(2, start, finish);
	}
}
