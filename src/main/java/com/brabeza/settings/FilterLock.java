/*
 * One static flag for the whole program; callers set and clear it themselves.
 */
package com.brabeza.settings;

/**
 * Locked while a filter request is applied.
 */
public class FilterLock
{
	private static boolean locked = false;

	public static boolean isLocked(){
		return locked;
	}

	public static void setLocked(boolean value){
		locked = value;
	}
}
