/*
 * Any action on the check box asks OptionsDialog to refresh the password row, whatever the box's
 * new state.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows or hides the password row as its check box is set.
 */
public class PasswordToggleListener implements ActionListener
{
	private final OptionsDialog dialog;

	public PasswordToggleListener(OptionsDialog dialog){
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e){
		OptionsDialog.refreshPasswordRow();
	}
}
