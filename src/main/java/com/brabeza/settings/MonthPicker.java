/*
 * Shows a month list and a year spinner in an OK/Cancel dialog and leaves the outcome in static
 * fields. Call show, then check result before using year and month.
 */
package com.brabeza.settings;

import java.awt.Frame;
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.GregorianCalendar;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A small modal picker of a month (0-based, as GregorianCalendar.MONTH) and year.
 */
public class MonthPicker
{
	private static int result = 2;
	private static int year = 0;
	private static int month = 0;

	public static void show(Frame owner){
		GregorianCalendar now = new GregorianCalendar();
		// getMonths gives 13 entries, the last one empty in the Gregorian calendar, so only the
		// first twelve are offered.
		JComboBox months = new JComboBox(Arrays.copyOf(new DateFormatSymbols().getMonths(), 12));
		months.setSelectedIndex(now.get(GregorianCalendar.MONTH));
		// Years run from 1 to 9999 and start at the current one; the "#" editor shows them without
		// grouping separators.
		JSpinner years = new JSpinner(new SpinnerNumberModel(now.get(GregorianCalendar.YEAR), 1, 9999, 1));
		years.setEditor(new JSpinner.NumberEditor(years, "#"));
		JPanel panel = new JPanel();
		panel.add(months);
		panel.add(years);

		int option = JOptionPane.showConfirmDialog(owner, panel, null, JOptionPane.OK_CANCEL_OPTION);
		result = ( option == JOptionPane.OK_OPTION ) ? 1 : 2;
		// Stored whatever button closed the dialog, so a cancel still overwrites them.
		year = (Integer)years.getValue();
		month = months.getSelectedIndex();
	}

	public static int result(){
		return result;
	}

	public static int year(){
		return year;
	}

	public static int month(){
		return month;
	}
}
