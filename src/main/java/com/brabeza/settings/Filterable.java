/*
 * Something that hands out and takes back a FilterState.
 */
package com.brabeza.settings;

public interface Filterable
{
	FilterState getFilterState();

	void setFilterState(FilterState state);
}
