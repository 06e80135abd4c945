/*
 * Shows a day spinner in an OK/Cancel dialog and leaves the outcome in static fields. Call show,
 * then read result and getDate.
 */
package com.brabeza.settings;

import java.awt.Frame;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * A small modal picker of a day.
 */
public class DatePicker
{
	private static int result = 2;
	private static Date date = null;

	public static void show(Frame owner, PickMode mode){
		JSpinner spinner = new JSpinner(new SpinnerDateModel());
		spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd"));

		int option = JOptionPane.showConfirmDialog(owner, spinner, null, JOptionPane.OK_CANCEL_OPTION);
		// 1 for OK and 2 for Cancel or closing; the date is null unless OK was pressed.
		result = ( option == JOptionPane.OK_OPTION ) ? 1 : 2;
		date = ( result == 1 ) ? (Date)spinner.getValue() : null;
	}

	public static int result(){
		return result;
	}

	public static Date getDate(){
		return date;
	}
}
