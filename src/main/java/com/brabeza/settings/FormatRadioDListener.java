/*
 * Its radio button shows OptionsDialog.getValueC in the shared format label, so button D maps to
 * value C.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The format label shows the value of the third format.
 */
public class FormatRadioDListener implements ActionListener
{
	private final OptionsDialog dialog;

	public FormatRadioDListener(OptionsDialog dialog){
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e){
		OptionsDialog.getFormatLabel().setText(OptionsDialog.getValueC());
	}
}
