/*
 * One shared registry whose listeners are added but never removed, so a listener registered twice
 * is told twice.
 */
package com.brabeza.settings;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Item;
import com.brabeza.Wallet;

/**
 * Tells the registered listeners of a new filter result and of loaded resources.
 */
public class FilterRegistry
{
	private static final FilterRegistry registry = new FilterRegistry();

	private final List<FilterListener> listeners = new ArrayList<FilterListener>();

	public static FilterRegistry instance(){
		return registry;
	}

	public void register(FilterListener listener){
		listeners.add(listener);
	}

	public void filterChanged(Wallet parent, List<Wallet> wallets){
		// Loops over a copy, so a listener may register another during a notice without
		// ConcurrentModificationException. The newcomer is first told of the next change.
		for(FilterListener listener : new ArrayList<FilterListener>(listeners)){
			listener.onFilterChanged(parent, wallets);
		}
	}

	public void resultsLoaded(List<Item> results){
		for(FilterListener listener : new ArrayList<FilterListener>(listeners)){
			listener.onResultsLoaded(results);
		}
	}
}
