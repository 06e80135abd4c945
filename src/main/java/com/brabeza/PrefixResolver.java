/*
 * Compares each resource's group exactly, in Config's first-seen label order; a group that no
 * resource has gives an empty list.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * A group of resources: one EQUALS criterion for each resource of the group.
 */
public class PrefixResolver
{
	public static LinkedList<FilterCriteria> parse(String group, Config config){
		LinkedList<FilterCriteria> rc = new LinkedList<FilterCriteria>();
		for(Item item : config.getEntries()){
			if ( group.equals(item.getGroup()) ){
				rc.add(new FilterCriteria(0, FilterOp.EQUALS, item.getLabel(), null, true));
			}
		}
		return rc;
	}
}
