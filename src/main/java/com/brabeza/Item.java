/*
 * Immutable pair of a label and a group; Config keeps one per label, and PrefixResolver selects
 * them by group.
 */
package com.brabeza;

/**
 * One resource of the project and the group it belongs to.
 */
public class Item
{
	private final String label;
	private final String group;

	public Item(String label, String group){
		this.label = label;
		this.group = group;
	}

	public String getLabel(){
		return label;
	}

	public String getGroup(){
		return group;
	}
}
