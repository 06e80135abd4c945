/*
 * Text and selections are both mutable. setFilters and the constructor copy the list in, but
 * getFilters and getLabels return the held list itself, so changes made through them change the
 * state.
 */
package com.brabeza.settings;

import java.util.ArrayList;

/**
 * A filter's text and its serialized selections, one for each FilterField.
 * The state keeps its own copy of the selections.
 */
public class FilterState
{
	private String text;
	private ArrayList<String> filters;

	public FilterState(String text, ArrayList<String> filters){
		this.text = text;
		setFilters(filters);
	}

	public String getText(){
		return text;
	}

	public void setText(String text){
		this.text = text;
	}

	public ArrayList<String> getFilters(){
		return filters;
	}

	public void setFilters(ArrayList<String> filters){
		this.filters = new ArrayList<String>(filters);
	}

	public ArrayList<String> getLabels(){
		return filters;
	}

	public boolean isEmpty(){
		return filters.isEmpty();
	}
}
