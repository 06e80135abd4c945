/*
 * Static calendar helpers that change the given calendar in place or map a month to its quarter.
 */
package com.brabeza.settings;

import java.util.GregorianCalendar;

public class CalendarUtil
{
	// to the start of the day, or of the month
	public static void truncate(GregorianCalendar cal, boolean toMonth){
		cal.set(GregorianCalendar.HOUR_OF_DAY, 0);
		cal.set(GregorianCalendar.MINUTE, 0);
		cal.set(GregorianCalendar.SECOND, 0);
		cal.set(GregorianCalendar.MILLISECOND, 0);
		if ( toMonth ){
			cal.set(GregorianCalendar.DAY_OF_MONTH, 1);
		}
	}

	// 1..4 for a 0-based month
	public static int quarterOf(int month){
		// Months 0 to 2 give 1, 5 gives 2, and 11 gives 4.
		return month / 3 + 1;
	}
}
