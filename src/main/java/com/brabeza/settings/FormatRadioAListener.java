/*
 * Any action on its radio button blanks OptionsDialog's shared format label through a static
 * accessor.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The format label shows the value of no format.
 */
public class FormatRadioAListener implements ActionListener
{
	private final OptionsDialog dialog;

	public FormatRadioAListener(OptionsDialog dialog){
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e){
		OptionsDialog.getFormatLabel().setText("");
	}
}
