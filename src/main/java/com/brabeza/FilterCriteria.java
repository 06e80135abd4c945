/*
 * Holds one immutable filter condition and tests a cell's text against it in matches. Builders
 * such as PeriodRanges and ListResolver create these, and Config turns them to and from text.
 */
package com.brabeza;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One condition on a field's cell: any value, equal text, or a yyyy-MM-dd
 * date within [value, value2]. The mode tells plain (0, 2) from grouped (3)
 * periods; it is kept with the filter and does not change the match.
 */
public class FilterCriteria
{
	public static final String DATE_PATTERN = "yyyy-MM-dd";

	private final int mode;
	private final FilterOp op;
	private final Object value;
	private final Object value2;
	private final boolean inclusive;

	public FilterCriteria(int mode, FilterOp op, Object value, Object value2, boolean inclusive){
		this.mode = mode;
		this.op = op;
		this.value = value;
		this.value2 = value2;
		this.inclusive = inclusive;
	}

	public int getMode(){
		return mode;
	}

	public FilterOp getOp(){
		return op;
	}

	public Object getValue(){
		return value;
	}

	public Object getValue2(){
		return value2;
	}

	public boolean isInclusive(){
		return inclusive;
	}

	public boolean matches(String cellValue){
		switch ( op ){
			// A match needs value to be a String equal to the cell; the Date values of a period
			// never equal a cell.
			case EQUALS:
				return cellValue.equals(value);
			case BETWEEN:
				Date date;
				try {
					date = new SimpleDateFormat(DATE_PATTERN).parse(cellValue);
				}catch(ParseException exc){
					return false;
				}
				// The cell parses to its midnight. With a period of 00:00:00 to 23:59:59, a cell
				// of that same first day gives from == 0 and matches only when inclusive.
				int from = date.compareTo((Date)value);
				int to = date.compareTo((Date)value2);
				if ( inclusive ){
					return from >= 0 && to <= 0;
				}
				return from > 0 && to < 0;
			default:
				return true;
		}
	}
}
