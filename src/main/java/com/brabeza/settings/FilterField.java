/*
 * Ordinals 0 to 4 line up with Config's columns, so RESOURCE is 4, the same as Config.RESOURCE.
 */
package com.brabeza.settings;

/**
 * The toolbar's filter fields, in the order of the project's columns.
 */
public enum FilterField
{
	STATUS,
	TYPE,
	DATE,
	LEVEL,
	RESOURCE
}
