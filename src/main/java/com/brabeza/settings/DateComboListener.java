/*
 * Remembers the last separator seen, and asks OptionsDialog to refill its date items only when a
 * different one is picked.
 */
package com.brabeza.settings;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A new date separator refills the date examples.
 */
public class DateComboListener implements ItemListener
{
	private final OptionsDialog dialog;
	private String separator;

	public DateComboListener(OptionsDialog dialog, String separator){
		this.dialog = dialog;
		this.separator = separator;
	}

	public void itemStateChanged(ItemEvent e){
		Object chosen = OptionsDialog.getDateSeparatorCombo().getSelectedItem();
		// A combo fires DESELECTED and then SELECTED; only the latter counts, and picking the same
		// separator again does nothing.
		if ( e.getStateChange() == ItemEvent.SELECTED && !chosen.equals(separator) ){
			separator = (String)chosen;
			OptionsDialog.refreshDateItems();
		}
	}
}
