/*
 * Does for the type box what StatusListener does for the status box. The "all" label or no
 * selection clears the TYPE filter, and other text sets one EQUALS criterion built by
 * StatusListener.equalTo.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The type box: the chosen type as an EQUALS filter, or none for "all".
 */
public class TypeListener implements ActionListener
{
	private final FilterToolBar bar;
	private final String all;

	public TypeListener(FilterToolBar bar, String all){
		this.bar = bar;
		this.all = all;
	}

	public void actionPerformed(ActionEvent e){
		if ( FilterToolBar.isSyncing(bar) || FilterToolBar.validateOwner(bar) ){
			return;
		}
		String text = (String)bar.getTypeBox().getSelectedItem();
		FilterToolBar.applyFilterTo(bar, FilterField.TYPE,
			( null == text || text.equals(all) ) ? null : StatusListener.equalTo(text));
	}
}
