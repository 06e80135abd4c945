/*
 * Turns the resource box's selection into the toolbar's RESOURCE filter, skipping events while
 * either FilterToolBar check holds.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The resource box: any resource, or the chosen resource or group as the
 * toolbar resolves it.
 */
public class ResourceListener extends AbstractAction
{
	private final FilterToolBar bar;

	public ResourceListener(FilterToolBar bar){
		this.bar = bar;
	}

	public void actionPerformed(ActionEvent e){
		if ( FilterToolBar.isSyncing(bar) || FilterToolBar.validateOwner(bar) ){
			return;
		}
		String text = (String)FilterToolBar.resourceBoxOf(bar).getSelectedItem();
		// Null or the any-resource entry passes null; any other text goes to resolveFilterListOf
		// as it stands.
		FilterToolBar.applyFilterTo(bar, FilterField.RESOURCE,
			( null == text || text.equals(FilterToolBar.anyResource) )
				? null
				: FilterToolBar.resolveFilterListOf(bar, text));
	}
}
