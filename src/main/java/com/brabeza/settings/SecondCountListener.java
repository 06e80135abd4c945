/*
 * Refills the count field from OptionsDialog when the unit combo changes.
 */
package com.brabeza.settings;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The count's unit: its field shows the first count for the first unit and
 * the second count for the other.
 */
public class SecondCountListener implements ItemListener
{
	private final OptionsDialog dialog;

	public SecondCountListener(OptionsDialog dialog){
		this.dialog = dialog;
	}

	public void itemStateChanged(ItemEvent e){
		// A combo change fires DESELECTED and then SELECTED; only the second is handled.
		if ( e.getStateChange() != ItemEvent.SELECTED ){
			return;
		}
		// Index 0 gives the first count, and every other index gives the second.
		int count = ( ((JComboBox)e.getSource()).getSelectedIndex() == 0 )
			? OptionsDialog.getFirstCount()
			: OptionsDialog.getSecondCount();
		OptionsDialog.getSecondCountField().setText(Integer.toString(count));
	}
}
