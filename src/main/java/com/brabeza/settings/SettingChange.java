/*
 * Holds one static public flag that any class can read or set.
 */
package com.brabeza.settings;

public class SettingChange
{
	// always false
	public static boolean changed = false;
}
