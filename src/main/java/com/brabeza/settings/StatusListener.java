/*
 * Turns a choice in the toolbar's status box into the STATUS filter. The "all" label, or no
 * selection, clears the filter; any other text becomes a single EQUALS criterion. TypeListener
 * also uses equalTo.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import com.brabeza.FilterCriteria;
import com.brabeza.FilterOp;

/**
 * The status box: the chosen status as an EQUALS filter, or none for "all".
 */
public class StatusListener implements ActionListener
{
	private final FilterToolBar bar;
	private final String all;

	public StatusListener(FilterToolBar bar, String all){
		this.bar = bar;
		this.all = all;
	}

	public void actionPerformed(ActionEvent e){
		// Returns early while the toolbar is syncing or when validateOwner returns true, so no
		// filter is applied then.
		if ( FilterToolBar.isSyncing(bar) || FilterToolBar.validateOwner(bar) ){
			return;
		}
		String text = (String)FilterToolBar.statusBoxOf(bar).getSelectedItem();
		FilterToolBar.applyFilterTo(bar, FilterField.STATUS,
			( null == text || text.equals(all) ) ? null : equalTo(text));
	}

	static LinkedList<FilterCriteria> equalTo(String text){
		LinkedList<FilterCriteria> rc = new LinkedList<FilterCriteria>();
		rc.add(new FilterCriteria(0, FilterOp.EQUALS, text, null, true));
		return rc;
	}
}
