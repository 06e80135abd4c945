/*
 * Every period filter comes from between, which wraps the two dates in one inclusive BETWEEN
 * criterion. lastDays and month work out those dates with GregorianCalendar first.
 */
package com.brabeza;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import com.brabeza.settings.CalendarUtil;

/**
 * A filter on a period: one BETWEEN criterion over [start, finish].
 */
public class PeriodRanges
{
	public static LinkedList<FilterCriteria> between(int mode, Date start, Date finish){
		LinkedList<FilterCriteria> rc = new LinkedList<FilterCriteria>();
		rc.add(new FilterCriteria(mode, FilterOp.BETWEEN, start, finish, true));
		return rc;
	}

	// the days from (today - days) up to the end of today
	static LinkedList<FilterCriteria> lastDays(int days){
		GregorianCalendar start = new GregorianCalendar();
		CalendarUtil.truncate(start, false);
		GregorianCalendar finish = (GregorianCalendar)start.clone();
		finish.add(GregorianCalendar.DAY_OF_YEAR, 1);
		finish.add(GregorianCalendar.SECOND, -1);
		// The start moves back only after finish was cloned, so finish stays at 23:59:59 today and
		// lastDays(7) spans eight calendar days.
		start.add(GregorianCalendar.DAY_OF_YEAR, -days);
		return between(2, start.getTime(), finish.getTime());
	}

	// month is 0-based, as GregorianCalendar.MONTH
	static LinkedList<FilterCriteria> month(int mode, int year, int month){
		GregorianCalendar start = new GregorianCalendar(year, month, 1);
		// For month 11 the finish becomes January 1 of the next year minus one second, which is
		// the last second of December.
		GregorianCalendar finish = (GregorianCalendar)start.clone();
		finish.add(GregorianCalendar.MONTH, 1);
		finish.add(GregorianCalendar.SECOND, -1);
		return between(mode, start.getTime(), finish.getTime());
	}
}
