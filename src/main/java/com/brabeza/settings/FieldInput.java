/*
 * Caps only the maximum size, so a BoxLayout row won't stretch it beyond the dialog's field size.
 */
package com.brabeza.settings;

import java.awt.Component;

import javax.swing.JTextField;

/**
 * A text field of the options dialog, of the dialog's field size.
 */
public class FieldInput extends JTextField
{
	public FieldInput(Component owner, String text){
		super(text);
		setMaximumSize(OptionsDialog.getFieldSize());
	}
}
