/*
 * Splits on commas and trims each label, so " a, b" gives EQUALS a and EQUALS b. An empty list
 * gives one criterion for the empty label.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * A comma-separated list of resource labels: one EQUALS criterion each.
 */
public class ListResolver
{
	public static LinkedList<FilterCriteria> parse(String list){
		LinkedList<FilterCriteria> rc = new LinkedList<FilterCriteria>();
		for(String label : list.split(",")){
			rc.add(new FilterCriteria(0, FilterOp.EQUALS, label.trim(), null, true));
		}
		return rc;
	}
}
