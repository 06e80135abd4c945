/*
 * Something the toolbar asks to refresh, either fully or not.
 */
package com.brabeza.settings;

public interface FilterHost
{
	void refresh(boolean full, FilterToolBar bar);
}
