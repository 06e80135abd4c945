/*
 * One public, writable static level shared by the whole program.
 */
package com.brabeza.settings;

public class DebugFlags
{
	// always 0
	public static int level = 0;
}
