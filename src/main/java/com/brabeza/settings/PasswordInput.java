/*
 * Caps its maximum size at the dialog's field size, as FieldInput does for plain text.
 */
package com.brabeza.settings;

import java.awt.Component;

import javax.swing.JPasswordField;

/**
 * The password field of the options dialog, of the dialog's field size.
 */
public class PasswordInput extends JPasswordField
{
	public PasswordInput(Component owner, String text){
		super(text);
		setMaximumSize(OptionsDialog.getFieldSize());
	}
}
