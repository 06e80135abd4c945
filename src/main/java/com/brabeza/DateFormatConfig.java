/*
 * Immutable value holder: the constructor sets all three parts once and the getters only read them
 * back.
 */
package com.brabeza;

/**
 * A date format: which field comes first, the index of its pattern (as
 * DateFormatter counts them) and the separator.
 */
public class DateFormatConfig
{
	public enum FormatFirst { DATE_FIRST, MONTH_FIRST, YEAR_FIRST }

	private final FormatFirst formatFirst;
	/**
	 * An index into DateFormatter's pattern list; DateFormatter.getFormat falls back to the first
	 * pattern when the index is out of range.
	 */
	private final int value;
	private final String dateSeparator;

	public DateFormatConfig(FormatFirst formatFirst, int value, String dateSeparator){
		this.formatFirst = formatFirst;
		this.value = value;
		this.dateSeparator = dateSeparator;
	}

	public FormatFirst getFormatFirst(){
		return formatFirst;
	}

	public int getValue(){
		return value;
	}

	public String getDateSeparator(){
		return dateSeparator;
	}
}
