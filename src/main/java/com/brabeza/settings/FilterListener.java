/*
 * Callbacks that FilterRegistry makes for a new filter result and for loaded resources.
 */
package com.brabeza.settings;

import java.util.List;

import com.brabeza.Item;
import com.brabeza.Wallet;

public interface FilterListener
{
	void onStart();

	void onStop();

	void onFilterChanged(Wallet parent, List<Wallet> wallets);

	void onResultsLoaded(List<Item> results);
}
