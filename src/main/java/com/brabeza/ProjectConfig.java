/*
 * Immutable holder of one DateFormatConfig that the constructor sets; callers must allow for it
 * being null.
 */
package com.brabeza;

/**
 * The open project's own settings: the date format of its file, or null
 * where no project file is open.
 */
public class ProjectConfig
{
	private final DateFormatConfig dateFormat;

	public ProjectConfig(DateFormatConfig dateFormat){
		this.dateFormat = dateFormat;
	}

	public DateFormatConfig getDateFormat(){
		return dateFormat;
	}
}
