/*
 * Builds a one-day filter by cutting the given time back to midnight and ending one second before
 * the next midnight. So 10:30 on a day spans 00:00:00 to 23:59:59 of that day, in mode 2.
 */
package com.brabeza;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import com.brabeza.settings.CalendarUtil;

public class DayRanges
{
	public static LinkedList<FilterCriteria> of(Date date){
		GregorianCalendar start = new GregorianCalendar();
		start.setTime(date);
		CalendarUtil.truncate(start, false);
		GregorianCalendar finish = (GregorianCalendar)start.clone();
		finish.add(GregorianCalendar.DAY_OF_YEAR, 1);
		finish.add(GregorianCalendar.SECOND, -1);
		return PeriodRanges.between(2, start.getTime(), finish.getTime());
	}
}
