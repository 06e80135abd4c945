/*
 * Turns the level box's selection into the toolbar's LEVEL filter, passing null for any level.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The level box: any level, no level (a blank level) or the chosen level number.
 */
public class LevelListener extends AbstractAction
{
	private final FilterToolBar bar;

	public LevelListener(FilterToolBar bar){
		this.bar = bar;
	}

	public void actionPerformed(ActionEvent e){
		if ( FilterToolBar.isSyncing(bar) || FilterToolBar.validateOwner(bar) ){
			return;
		}
		String text = (String)FilterToolBar.levelBoxOf(bar).getSelectedItem();
		// Null is tested first so equals never runs on it; anyLevel is matched before levelNone,
		// and any other text is compared exactly.
		if ( null == text || text.equals(FilterToolBar.anyLevel) ){
			FilterToolBar.applyFilterTo(bar, FilterField.LEVEL, null);
		}else if ( text.equals(FilterToolBar.levelNone) ){
			FilterToolBar.applyFilterTo(bar, FilterField.LEVEL, StatusListener.equalTo(""));
		}else{
			FilterToolBar.applyFilterTo(bar, FilterField.LEVEL, StatusListener.equalTo(text));
		}
	}
}
