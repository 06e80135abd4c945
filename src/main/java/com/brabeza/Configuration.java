/*
 * Answers with fixed values: a new empty exclusion list on every call and never exclude-all, while
 * setFontName only stores a name in a static field.
 */
package com.brabeza;

import java.util.ArrayList;

/**
 * The program's configuration as UiFactory applies it: the excluded ids, and
 * whether all are excluded. The default excludes none.
 */
public class Configuration
{
	private static String fontName = null;

	public ArrayList<Integer> getExcludedIds(){
		return new ArrayList<Integer>();
	}

	public boolean isExcludeAll(){
		return false;
	}

	public static void setFontName(String name){
		fontName = name;
	}
}
