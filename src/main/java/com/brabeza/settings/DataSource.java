/*
 * Read access to a table of values by row and column, with a level count.
 */
package com.brabeza.settings;

public interface DataSource
{
	int getLevelCount();

	int getRowCount();

	Object getValueAt(int row, int column);
}
