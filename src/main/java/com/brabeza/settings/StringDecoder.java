/*
 * Offers decode and localize calls that return their argument unchanged, the list of date
 * separators, and an index lookup over a string array.
 */
package com.brabeza.settings;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * Hands the program's strings on as they are: the hidden strings stay hidden.
 */
public class StringDecoder
{
	public static final String separator = File.separator;

	// always false
	public static boolean controlFlag = false;

	public static final Vector<String> dateSeparators = new Vector<String>(Arrays.asList("-", "/", "."));

	public static String decode(String text){
		return text;
	}

	public static String localize(String text){
		return text;
	}

	public static int indexOf(String[] items, String item){
		// Gives -1 when the item is absent and compares with equals.
		return Arrays.asList(items).indexOf(item);
	}
}
