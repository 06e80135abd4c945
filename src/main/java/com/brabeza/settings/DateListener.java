/*
 * Answers the date box's action by calling setDateFilter on its toolbar with an empty text and no
 * value.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date box: the toolbar works out the period of the chosen item.
 */
public class DateListener implements ActionListener
{
	private final FilterToolBar bar;
	private final String any;

	public DateListener(FilterToolBar bar, String any){
		this.bar = bar;
		this.any = any;
	}

	public void actionPerformed(ActionEvent e){
		// Skips the event while either FilterToolBar check holds.
		if ( FilterToolBar.isSyncing(bar) || FilterToolBar.validateOwner(bar) ){
			return;
		}
		bar.setDateFilter("", null);
	}
}
