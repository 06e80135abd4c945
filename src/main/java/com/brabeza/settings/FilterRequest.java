/*
 * Immutable pair of a root row and a FilterState, both fixed at construction; the state object is
 * shared, not copied.
 */
package com.brabeza.settings;

import com.brabeza.Wallet;

/**
 * A request to show the rows under a root that match a filter state.
 */
public class FilterRequest
{
	private final Wallet root;
	private final FilterState state;

	public FilterRequest(Wallet root, FilterState state){
		this.root = root;
		this.state = state;
	}

	public Wallet getRoot(){
		return root;
	}

	public FilterState getState(){
		return state;
	}
}
