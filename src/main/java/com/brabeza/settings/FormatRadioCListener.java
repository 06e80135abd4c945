/*
 * Its radio button shows OptionsDialog.getValueB in the shared format label, so button C maps to
 * value B.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The format label shows the value of the second format.
 */
public class FormatRadioCListener implements ActionListener
{
	private final OptionsDialog dialog;

	public FormatRadioCListener(OptionsDialog dialog){
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e){
		OptionsDialog.getFormatLabel().setText(OptionsDialog.getValueB());
	}
}
