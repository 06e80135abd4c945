/*
 * The date patterns live in one fixed array that getFormat, getExamples and getFormatIndex all
 * index in the same order. format uses whatever pattern Settings.dateFormat() holds.
 */
package com.brabeza.settings;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

/**
 * The date patterns of the options' date page, the first being the project
 * file's own. The page's mode names are hidden strings, so each mode is
 * offered the same patterns.
 */
public class DateFormatter
{
	private static final String[] patterns = {
		"yyyy-MM-dd", "dd.MM.yyyy", "MM/dd/yyyy", "d MMM yyyy", "MMM d, yyyy"
	};

	public static String getFormat(int index, String mode){
		// An index out of range, -1 included, gives the first pattern.
		return ( index >= 0 && index < patterns.length ) ? patterns[index] : patterns[0];
	}

	public static Vector getExamples(Date date, String mode){
		Vector<String> examples = new Vector<String>();
		// One example per pattern in array order, so a chosen example's position is its pattern's
		// index.
		for(String pattern : patterns){
			examples.add(new SimpleDateFormat(pattern).format(date));
		}
		return examples;
	}

	public static String getDefaultExample(String mode){
		return new SimpleDateFormat(patterns[0]).format(new Date());
	}

	// the index of the stored pattern, or -1
	public static int getFormatIndex(){
		return Arrays.asList(patterns).indexOf(Settings.dateFormat().getValue());
	}

	public static String format(Date date){
		return new SimpleDateFormat(Settings.dateFormat().getValue()).format(date);
	}
}
