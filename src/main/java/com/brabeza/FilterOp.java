/*
 * Kinds of test in FilterCriteria.matches; IS_ANY_VALUE matches every cell.
 */
package com.brabeza;

public enum FilterOp
{
	IS_ANY_VALUE,
	EQUALS,
	BETWEEN
}
