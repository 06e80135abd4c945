/*
 * Holds only the ValuePickerDialog it was created for, fixed at construction.
 */
package com.brabeza.settings;

/**
 * The value picker's controller, handed out by ValuePickerDialog.getController().
 */
public class DialogController
{
	private final ValuePickerDialog dialog;

	public DialogController(ValuePickerDialog dialog){
		this.dialog = dialog;
	}
}
