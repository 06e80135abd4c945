/*
 * Kinds of picking that DatePicker.show accepts; only DATE exists.
 */
package com.brabeza.settings;

public enum PickMode
{
	DATE
}
