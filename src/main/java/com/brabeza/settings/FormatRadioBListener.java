/*
 * Its radio button shows OptionsDialog.getValueA in the shared format label, so button B maps to
 * value A.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The format label shows the value of the first format.
 */
public class FormatRadioBListener implements ActionListener
{
	private final OptionsDialog dialog;

	public FormatRadioBListener(OptionsDialog dialog){
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e){
		OptionsDialog.getFormatLabel().setText(OptionsDialog.getValueA());
	}
}
