/*
 * Any action on a date mode radio button makes OptionsDialog refill its date items, whichever
 * button it was.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A new date mode refills the date examples.
 */
public class DateRadioListener implements ActionListener
{
	private final OptionsDialog dialog;

	public DateRadioListener(OptionsDialog dialog){
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e){
		OptionsDialog.refreshDateItems();
	}
}
