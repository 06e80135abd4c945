/*
 * Presents a modal options dialog in which a category list on the left picks which of four
 * settings pages (general counts and template, format mode, date format, user credentials) fills
 * the centre, with reset, OK and cancel buttons below. All state is static and shared by the
 * single dialog instance. showPage copies stored values from Settings into static fields, then
 * either builds the dialog on first use or pushes those fields into the existing controls with
 * refreshControls, selects the page and blocks while the dialog is shown. OK runs saveSettings,
 * which reads the controls back, clamps the counts and writes every value to Settings; reset
 * restores defaults and reloads. Helper listener classes reach the static controls through the
 * package-level accessors near the end.
 */
package com.brabeza.settings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.DateFormatConfig;
import com.brabeza.ProjectConfig;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.UiFactory;

/**
 * Options dialog with a category list and one settings page per category.
 */
public class OptionsDialog extends JDialog
		implements ActionListener, ListSelectionListener {
	/**
	 * The single dialog, created lazily on the first successful showPage and reused afterwards so
	 * its widgets persist between openings.
	 */
	private static OptionsDialog instance = null;

	/**
	 * Category list whose selection index doubles as the page number 0 to 3 understood by
	 * selectPage.
	 */
	private static JList categoryList = null;
	/**
	 * Outcome of the last opening: 0 while the dialog is up, 1 after a successful OK,
	 * CANCEL_OPTION after cancel. showPage returns at once while it is 0, so a second call does
	 * not open the dialog again.
	 */
	public static int resultCode = JOptionPane.CANCEL_OPTION;

	/**
	 * Each button's text is also its action command (createButton sets both), so actionPerformed
	 * matches the event command against these three constants.
	 */
	private static final String CANCEL_COMMAND = StringDecoder.decode(decodeString(decodeChars("")));
	private static final String OK_COMMAND = StringDecoder.decode(decodeString(decodeChars("")));
	private static final String RESET_COMMAND = StringDecoder.decode(decodeString(decodeChars("")));
	/**
	 * valueA to valueC are the label texts buildFormatPanel puts on the format icon label
	 * according to formatMode; they are also handed out through getValueA to getValueC.
	 */
	private static final String valueA =
			StringDecoder.decode(decodeString(decodeChars("")));
	private static final String valueB =
			StringDecoder.decode(decodeString(decodeChars("")));
	private static final String valueC =
			StringDecoder.decode(decodeString(decodeChars("")));

	/**
	 * Page currently placed in the content pane; selectPage removes it before adding the next one,
	 * so only one page is present at a time.
	 */
	private static JPanel currentPanel = null;
	private static FormPanel generalPanel = null;
	private static FormPanel formatPanel = null;
	private static FormPanel datePanel = null;
	private static FormPanel userPanel = null;
	/**
	 * The user page's label and field columns are kept as fields because updatePasswordRow adds or
	 * removes the password row in them after construction.
	 */
	private static FormPanel leftColumn = null;
	private static FormPanel rightColumn = null;
	private static FormPanel columnsPanel = null;

	/**
	 * Index of the page on screen, used when reset is limited to the current page.
	 */
	private static int selectedPage = 0;

	// general page
	private static NumberField pageCountField = null;
	private static JRadioButton firstCountRadio = null;
	private static JRadioButton secondCountRadio = null;
	private static NumberField secondCountField = null;
	private static JComboBox secondCountUnitCombo = null;
	/**
	 * Groups the two count radios; in saveSettings the selected button's action command becomes
	 * countMode.
	 */
	private static ButtonGroup countGroup = null;
	private static JCheckBox reverseCheck = null;
	private static JComboBox templateCombo = null;
	private static JCheckBox autoCheck = null;

	// format and date pages
	private static JLabel formatIconLabel = null;
	private static JRadioButton formatRadioA = null;
	private static JRadioButton formatRadioB = null;
	private static JRadioButton formatRadioC = null;
	private static JRadioButton formatRadioD = null;
	/**
	 * Makes the four format radios exclusive; saveSettings takes formatMode from the selected
	 * button's action command.
	 */
	private static ButtonGroup formatGroup = null;
	private static JComboBox dateSeparatorCombo = null;
	private static JComboBox dateFormatCombo = null;
	private static JRadioButton dateRadioA = null;
	private static JRadioButton dateRadioB = null;
	private static JRadioButton dateRadioC = null;
	/**
	 * Makes the three date radios exclusive; their action commands are MODE_A, MODE_B and MODE_C,
	 * which saveSettings maps to a stored mode label.
	 */
	private static ButtonGroup dateGroup = null;
	private static JCheckBox dateCheck = null;
	private static JCheckBox subOptionACheck = null;
	private static JCheckBox subOptionBCheck = null;

	// user and password page
	private static FieldInput userField = null;
	private static FieldInput domainField = null;
	private static FieldInput timeoutField = null;
	private static JPasswordField passwordField = null;
	private static JCheckBox usePasswordCheck = null;
	private static JLabel passwordLabel = null;
	/**
	 * Fixed 180 by 20 pixel size handed out through getFieldSize.
	 */
	private static Dimension fieldSize = new Dimension(180, 20);

	// values loaded from and saved to the settings
	private static String countMode = null;
	/**
	 * After saveSettings the stored page count always lies between 1 and 100.
	 */
	private static int pageCount = 0;
	/**
	 * firstCount and secondCount hold the number from the second count row; which one is filled
	 * depends on the selected unit, and saveSettings raises either to at least 1 before storing.
	 */
	private static int firstCount = 0;
	private static int secondCount = 0;
	private static String templateName = null;
	private static boolean autoFlag = false;
	private static boolean reverseFlag = false;
	private static String formatMode = null;
	private static boolean subOptionAFlag = false;
	private static boolean subOptionBFlag = false;
	private static String dateFormat = null;
	private static String dateMode = null;
	private static String dateSeparator = null;
	private static boolean dateFlag = false;
	private static String userName = null;
	private static String domainName = null;
	private static int timeoutValue = 0;
	private static String passwordValue = null;

	/**
	 * Set when showPage opens straight onto page 3; while set, OK is refused unless the user name
	 * is non-default and at least 6 characters and the domain at least 3. Every button clears it.
	 */
	private static boolean forceValidation = false;
	/**
	 * Action commands of the three date radio buttons, also passed to DateFormatter as the mode
	 * when loadSettings builds the format from the project configuration.
	 */
	private static final String MODE_A =
			StringDecoder.decode(decodeString(decodeChars("")));
	private static final String MODE_B =
			StringDecoder.decode(decodeString(decodeChars("")));
	private static final String MODE_C =
			StringDecoder.decode(decodeString(decodeChars("")));

	/**
	 * Texts addressed by position. Most pass through StringDecoder.decode before display, while
	 * some are used as stored, as setting values, mode labels or content-pane placement
	 * constraints (entries 0, 1 and 5).
	 */
	private static final String[] labels =
			{
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars("")),
					decodeString(decodeChars("")), decodeString(decodeChars(""))
			};

	/**
	 * Shows options dialog box window and waits for user's response.
	 *
	 * @param parent parent frame
	 */
	public static boolean show(Frame parent) {
		// Opens on page 0, the general page.
		return showPage(parent, 0);
	}

	/**
	 * Shows options dialog box window on page specified and waits for user's
	 * response.
	 *
	 * @param parent parent frame
	 * @param page page number
	 */
	public static boolean showPage(Frame parent, int page) {
		// A value of 0 means the dialog is already open, so the call reports success without doing
		// anything.
		if (resultCode == 0) {
			return true;
		}
		// The static fields must be filled before the dialog is built or refreshed, because
		// buildDialog and refreshControls both read them.
		if (loadSettings()) {
			resultCode = 0;
			if (instance == null) {
				// On first construction the controls are created directly from the freshly loaded
				// fields; later openings reuse the widgets and only refresh them.
				instance = new OptionsDialog(parent);
				if (SettingChange.changed) {
					refreshControls();
				}
			} else {
				refreshControls();
			}
			// Opening directly on the user page arms forceValidation, so OK then insists on valid
			// credentials.
			if (page == 3) {
				forceValidation = true;
			}
			instance.selectPage(page);
			instance.setLocationRelativeTo(parent);
			// The dialog is modal, so this call blocks until a button hides it; callers learn the
			// choice from resultCode, not from the return value.
			instance.setVisible(true);
			return true;
		} else {
			resultCode = JOptionPane.CANCEL_OPTION;
			return false;
		}
	}

	/**
	 * Builds the modal dialog titled with labels[45] and creates all its pages and buttons.
	 */
	private OptionsDialog(Frame parent) {
		super(parent, StringDecoder.decode(labels[45]),
				true);

		buildDialog();
	}

	/**
	 * Copies every setting into the static fields. The date fields come from the project's date
	 * format when dateFlag is set and SPVFrame supplies a configuration that has one; otherwise
	 * they come from Settings. Ends with refreshDateList, which does nothing until the dialog's
	 * combo exists.
	 */
	private static boolean loadSettings() {
		boolean changed = SettingChange.changed;

		countMode = Settings.countMode().getValue();
		pageCount = Settings.pageCount().getValue();
		firstCount = Settings.firstCount().getValue();
		secondCount = Settings.secondCount().getValue();
		templateName = Settings.templateName().getValue();
		autoFlag = Settings.autoFlag().getValue();
		reverseFlag = Settings.reverseFlag().getValue();
		formatMode = Settings.formatMode().getValue();
		subOptionAFlag = Settings.subOptionA().getValue();
		subOptionBFlag = Settings.subOptionB().getValue();
		dateFlag = Settings.dateFlag().getValue();

		ProjectConfig config = SPVFrame.getProjectConfig();
		if (dateFlag && null != config && null != config.getDateFormat()) {
			DateFormatConfig dformat = config.getDateFormat();
			String mode;
			// Day-first format selects MODE_A with label 15 and month-first selects MODE_B with
			// label 14; any other order gives MODE_C with label 16. When SettingChange.changed is
			// false each case stops after its own assignments; when true the cases fall through to
			// the default.
			switch (dformat.getFormatFirst()) {
				case DATE_FIRST:
					mode = MODE_A;
					dateMode = labels[15];
					if (!changed) {
						break;
					}
				case MONTH_FIRST:
					mode = MODE_B;
					dateMode = labels[14];
					if (!changed) {
						break;
					}
				default:
					mode = MODE_C;
					dateMode = labels[16];
					break;
			}
			// The format string is derived from the configuration value under the chosen mode, and
			// the separator is taken from the configuration as well.
			dateFormat = DateFormatter.getFormat(dformat.getValue(),
					mode);
			dateSeparator = dformat.getDateSeparator();
			if (changed) {
				dateFormat = Settings.dateFormat().getValue();
				dateSeparator = Settings.dateSeparator().getValue();
				dateMode = Settings.dateMode().getValue();
			}
		} else {
			dateFormat = Settings.dateFormat().getValue();
			dateSeparator = Settings.dateSeparator().getValue();
			dateMode = Settings.dateMode().getValue();
		}

		userName = Settings.userName().getValue();
		domainName = Settings.domainName().getValue();
		timeoutValue = Settings.timeout().getValue();
		passwordValue = Settings.password().getValue();

		refreshDateList();
		return true;
	}

	/**
	 * Reads the controls back and stores them. It returns false, which leaves the dialog open,
	 * when the timeout or page count is not an integer or forced validation fails; every early
	 * return comes before the first Settings write, so a refused save stores nothing.
	 */
	private static boolean saveSettings() {
		boolean changed = SettingChange.changed;

		userName = userField.getText();
		domainName = domainField.getText();
		try {
			// For example "30" gives 30, while "" or "3x" throws NumberFormatException, which is
			// logged with code 20 and aborts the save.
			timeoutValue = Integer.parseInt(timeoutField.getText());
		} catch (NumberFormatException ex) {
			ErrorLog.log(20, ex.getMessage());
			return false;
		}

		// For example the user name "abcde" (5 characters) is refused, "abcdef" with domain "ab"
		// is still refused, and a default user name is refused whatever its length.
		if (forceValidation && (Settings.userName().isDefault() ||
				userName.length() < 6 ||
				domainName.length() < 3)) {
			ErrorLog.log(20,
					labels[39]);
			return false;
		}

		// The typed password is kept only while its checkbox is ticked; otherwise the default
		// password value is stored.
		if (usePasswordCheck.isSelected()) {
			passwordValue = new String(passwordField.getPassword());
			if (changed) {
				passwordValue = Settings.password().getDefaultValue();
			}
		} else {
			passwordValue = Settings.password().getDefaultValue();
		}

		// Only the second count radio needs more work: the unit combo decides whether the typed
		// number becomes firstCount (mode labels[19]) or secondCount (mode labels[20]), and an
		// empty field counts as 1.
		countMode = countGroup.getSelection().getActionCommand();
		if (countMode.equals(
				StringDecoder.decode(labels[28]))) {
			String unit = (String) secondCountUnitCombo.getSelectedItem();
			String count = secondCountField.getText();
			if (unit.equals(
					StringDecoder.decode(labels[34]))) {
				// For example a field of "5" with the first unit sets firstCount to 5 and leaves
				// secondCount as loaded.
				firstCount = (count.length() > 0) ? Integer.parseInt(count) : 1;
				countMode = labels[19];
				if (changed) {
					secondCount = (count.length() > 0) ? Integer.parseInt(count) : 1;
					countMode = labels[20];
				}
			} else {
				secondCount = (count.length() > 0) ? Integer.parseInt(count) : 1;
				countMode = labels[20];
			}
		}

		try {
			pageCount = Integer.parseInt(pageCountField.getText());
		} catch (NumberFormatException ex) {
			ErrorLog.log(20, ex.getMessage());
			return false;
		}
		templateName = (String) templateCombo.getSelectedItem();
		autoFlag = autoCheck.isSelected();
		reverseFlag = reverseCheck.isSelected();

		formatMode = formatGroup.getSelection().getActionCommand();
		subOptionAFlag = subOptionACheck.isSelected();
		subOptionBFlag = subOptionBCheck.isSelected();

		// Maps the date radio command back to a stored mode label: MODE_A to labels[15], MODE_B to
		// labels[14], anything else to labels[16]. This is the reverse of the mapping in
		// loadSettings, applied when SettingChange.changed is false.
		dateMode = dateGroup.getSelection().getActionCommand();
		String mode;
		if (dateMode.equals(MODE_A) && !changed) {
			mode = labels[15];
		} else if (dateMode.equals(MODE_B)) {
			mode = labels[14];
			if (changed) {
				mode = labels[16];
			}
		} else {
			mode = labels[16];
		}

		// The date mode is written first, and the format string is rebuilt from the selected
		// example's index under that mode.
		Settings.dateMode().setValue(mode);
		dateFormat = DateFormatter.getFormat(dateFormatCombo.getSelectedIndex(), mode);
		dateSeparator = (String) dateSeparatorCombo.getSelectedItem();
		dateFlag = dateCheck.isSelected();

		// Clamping example: a page count of 0 becomes 1 and 250 becomes 100; counts below 1 become
		// 1.
		if (pageCount < 1) {
			pageCount = 1;
		}
		if (pageCount > 100) {
			pageCount = 100;
		}
		if (firstCount < 1) {
			firstCount = 1;
		}
		if (secondCount < 1) {
			secondCount = 1;
		}

		// All values are written together only after every parse and check above has passed.
		Settings.countMode().setValue(countMode);
		Settings.pageCount().setValue(pageCount);
		Settings.firstCount().setValue(firstCount);
		Settings.secondCount().setValue(secondCount);
		Settings.templateName().setValue(templateName);
		Settings.autoFlag().setValue(autoFlag);
		Settings.reverseFlag().setValue(reverseFlag);
		Settings.formatMode().setValue(formatMode);
		Settings.dateFormat().setValue(dateFormat);
		Settings.dateSeparator().setValue(dateSeparator);
		Settings.dateFlag().setValue(dateFlag);
		Settings.subOptionA().setValue(subOptionAFlag);
		Settings.subOptionB().setValue(subOptionBFlag);
		Settings.userName().setValue(userName);
		Settings.domainName().setValue(domainName);
		Settings.timeout().setValue(timeoutValue);
		Settings.password().setValue(passwordValue);

		return true;
	}

	/**
	 * Dispatches on the action command. Cancel hides the dialog without saving. OK hides it only
	 * when saveSettings succeeds and otherwise keeps it open for correction. Reset asks how much
	 * to restore. The sub-option checkbox command updates the format radios.
	 */
	public void actionPerformed(ActionEvent ae) {
		boolean changed = SettingChange.changed;
		String cmd = ae.getActionCommand();
		if (cmd.equals(CANCEL_COMMAND)) {
			forceValidation = false;
			setVisible(false);
			resultCode = JOptionPane.CANCEL_OPTION;
			if (!changed) {
				return;
			}
		}
		if (cmd.equals(OK_COMMAND)) {
			if (!saveSettings()) {
				return;
			}
			forceValidation = false;
			setVisible(false);
			resultCode = 1;
			if (!changed) {
				return;
			}
		}
		if (cmd.equals(RESET_COMMAND)) {
			forceValidation = false;
			// Yes resets all four pages, No resets only the page on screen, and Cancel or closing
			// the prompt changes nothing.
			int option =
					JOptionPane.showConfirmDialog(this,
							StringDecoder.decode(labels[47])
									+
									StringDecoder.decode(labels[46]),
							StringDecoder.decode(labels[48]),
							JOptionPane.YES_NO_CANCEL_OPTION);
			switch (option) {
				case JOptionPane.YES_OPTION:
					resetSettings(0);
					resetSettings(1);
					resetSettings(2);
					resetSettings(3);
					currentPanel.revalidate();
					currentPanel.repaint();
					if (changed) {
						resetSettings(selectedPage);
						currentPanel.revalidate();
						currentPanel.repaint();
					}
					break;
				case JOptionPane.NO_OPTION:
					resetSettings(selectedPage);
					currentPanel.revalidate();
					currentPanel.repaint();
					break;
				default:
			}
			if (!changed) {
				return;
			}
		}
		// A checkbox's default action command is its text, so this matches the first sub-option
		// box: ticking it disables the four format radios and logs a level-10 message.
		if (cmd.equals(StringDecoder.decode(labels[43]))) {
			updateSubOptionsEnabled();
			if (subOptionACheck.isSelected()) {
				ErrorLog.log(10,
						labels[49]);
			}
		}
	}

	/**
	 * The four format radios are enabled exactly when the first sub-option box is not ticked.
	 */
	private static void updateSubOptionsEnabled() {
		boolean enabled = !subOptionACheck.isSelected();
		formatRadioA.setEnabled(enabled);
		formatRadioB.setEnabled(enabled);
		formatRadioC.setEnabled(enabled);
		formatRadioD.setEnabled(enabled);
	}

	/**
	 * Swaps the page shown in the centre slot (constraint labels[1]) and keeps the list selection
	 * in step. Pages 0 to 3 map to general, format, date and user; with SettingChange.changed
	 * false each case stops at its own page, and any other number re-adds the previous panel.
	 */
	private void selectPage(int page) {
		boolean changed = SettingChange.changed;
		if (null != currentPanel) {
			getContentPane().remove(currentPanel);
		}
		selectedPage = page;
		switch (selectedPage) {
			case 0:
				currentPanel = generalPanel;
				if (!changed) {
					break;
				}
			case 1:
				currentPanel = formatPanel;
				if (!changed) {
					break;
				}
			case 2:
				currentPanel = datePanel;
				if (!changed) {
					break;
				}
			case 3:
				currentPanel = userPanel;
				break;
		}
		getContentPane().add(currentPanel, labels[1]);
		// This fires valueChanged, which calls selectPage again with the same index. The list
		// fires no further event for an unchanged selection, so the recursion stops after one
		// round.
		categoryList.setSelectedIndex(selectedPage);
		currentPanel.revalidate();
		currentPanel.repaint();
	}

	/**
	 * The list index equals the page number, so a click shows the matching page.
	 */
	public void valueChanged(ListSelectionEvent le) {
		selectPage(categoryList.getSelectedIndex());
	}

	/**
	 * Resets the settings belonging to one page to their defaults, then reloads the fields and
	 * refreshes the controls. Page 3 and any other number reach the final reload through the
	 * default branch.
	 */
	private void resetSettings(int page) {
		boolean changed = SettingChange.changed;
		switch (page) {
			case 0:
				Settings.countMode().reset();
				Settings.pageCount().reset();
				Settings.firstCount().reset();
				Settings.secondCount().reset();
				Settings.templateName().reset();
				Settings.autoFlag().reset();
				Settings.reverseFlag().reset();
				if (!changed) {
					loadSettings();
					refreshControls();
					break;
				}
			case 1:
				Settings.formatMode().reset();
				Settings.subOptionA().reset();
				Settings.subOptionB().reset();
				if (!changed) {
					loadSettings();
					refreshControls();
					break;
				}
			case 2:
				Settings.dateFormat().reset();
				Settings.dateFlag().reset();
				if (!changed) {
					loadSettings();
					refreshControls();
					break;
				}
			case 3:
				Settings.userName().reset();
				Settings.domainName().reset();
				Settings.timeout().reset();
				Settings.password().reset();
			default:
				loadSettings();
				refreshControls();
				break;
		}
	}

	/**
	 * Pushes the static fields into the widgets. It needs loadSettings to have run and all
	 * controls to exist.
	 */
	private static void refreshControls() {
		boolean changed = SettingChange.changed;
		boolean enabled = countMode.equals(StringDecoder.decode(labels[22]));
		firstCountRadio.setSelected(enabled);
		secondCountRadio.setSelected(!enabled);

		pageCountField.setText(Integer.toString(pageCount));

		// With the second unit (labels[20]) the row shows secondCount; otherwise it shows
		// firstCount with the first unit, matching how saveSettings split them.
		if (countMode.equals(labels[20])) {
			secondCountField.setText(Integer.toString(secondCount));
			secondCountUnitCombo.setSelectedItem(labels[20]);
			if (changed) {
				secondCountField.setText(Integer.toString(firstCount));
				secondCountUnitCombo.setSelectedItem(labels[19]);
			}
		} else {
			secondCountField.setText(Integer.toString(firstCount));
			secondCountUnitCombo.setSelectedItem(labels[19]);
		}

		templateCombo.setSelectedItem(templateName);
		autoCheck.setSelected(autoFlag);
		reverseCheck.setSelected(reverseFlag);

		// Decoded labels 21, 18 and 17 select format radios B, C and D; any other formatMode
		// selects radio A.
		formatSelection:
		{
			if (formatMode.equals(StringDecoder.decode(labels[21]))) {
				formatRadioB.setSelected(true);
				if (!changed) {
					break formatSelection;
				}
			}
			if (formatMode.equals(StringDecoder.decode(labels[18]))) {
				formatRadioC.setSelected(true);
				if (!changed) {
					break formatSelection;
				}
			}
			if (formatMode.equals(StringDecoder.decode(labels[17]))) {
				formatRadioD.setSelected(true);
				if (changed) {
					formatRadioA.setSelected(true);
				}
			} else {
				formatRadioA.setSelected(true);
			}
		}

		// The date radios follow the stored Settings mode, not the dateMode field.
		String mode = Settings.dateMode().getValue();
		dateRadioA.setSelected(mode.equals(labels[15]));
		dateRadioB.setSelected(mode.equals(labels[14]));
		dateRadioC.setSelected(mode.equals(labels[16]));

		// An index of -1 means the stored format matches no example, so the default example for
		// the mode is selected instead.
		int index = DateFormatter.getFormatIndex();
		if (index != -1) {
			dateFormatCombo.setSelectedIndex(index);
			if (changed) {
				dateFormatCombo.setSelectedItem(DateFormatter.getDefaultExample(Settings.dateMode().getValue()));
			}
		} else {
			dateFormatCombo.setSelectedItem(DateFormatter.getDefaultExample(Settings.dateMode().getValue()));
		}

		dateSeparatorCombo.setSelectedItem(Settings.dateSeparator().getValue());

		// The sub-option box is set before updateSubOptionsEnabled so that the radio enabling
		// reflects the new value.
		subOptionACheck.setSelected(subOptionAFlag);
		updateSubOptionsEnabled();
		subOptionBCheck.setSelected(subOptionBFlag);

		userField.setText(userName);
		domainField.setText(domainName);
		timeoutField.setText(Integer.toString(timeoutValue));
		// A default password is shown as empty, which leaves the checkbox unticked; any non-empty
		// password ticks it.
		if (Settings.password().isDefault()) {
			passwordValue = "";
		}
		usePasswordCheck.setSelected(!passwordValue.equals(""));
		passwordField.setText(passwordValue);

		updatePasswordRow();
	}

	/**
	 * Builds a fixed-size window scaled by UiFactory, with the category list on the left, the
	 * pages in the centre and the buttons at the bottom. The four list entries are in page order 0
	 * to 3.
	 */
	private void buildDialog() {
		setResizable(false);
		setSize((int) UiFactory.scaled(430.0F), (int) UiFactory.scaled(320.0F));

		Vector labelsList = new Vector();
		labelsList.add(StringDecoder.decode(labels[2]));
		labelsList.add(StringDecoder.decode(labels[4]));
		labelsList.add(StringDecoder.decode(labels[7]));
		labelsList.add(StringDecoder.decode(labels[3]));
		categoryList = new JList(labelsList);

		JScrollPane scrollPane = new JScrollPane(categoryList);
		scrollPane.setPreferredSize(new Dimension(120, 40));
		scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

		JPanel leftPanel = new JPanel();
		leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.PAGE_AXIS));

		JLabel categoryLabel = new JLabel(StringDecoder.decode(labels[6]));
		categoryLabel.setLabelFor(categoryList);
		leftPanel.add(categoryLabel);
		leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		leftPanel.add(scrollPane);

		leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// Pages must exist before selectPage(0), which adds currentPanel to the content pane.
		buildPanels();
		selectPage(0);

		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.LINE_AXIS));
		bottomPanel.setBorder(
				BorderFactory.createEmptyBorder(0, 10, 10, 10));
		bottomPanel.add(Box.createHorizontalGlue());
		JButton resetButton = createButton(RESET_COMMAND);
		JButton cancelButton = createButton(CANCEL_COMMAND);
		JButton okButton = createButton(OK_COMMAND);
		bottomPanel.add(resetButton);
		bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		bottomPanel.add(okButton);
		bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		bottomPanel.add(cancelButton);

		Container contentPane = getContentPane();
		contentPane.add(leftPanel, labels[0]);
		contentPane.add(currentPanel, labels[1]);
		contentPane.add(bottomPanel, labels[5]);

		// The listener is registered only after selectPage(0) has set the initial selection, so
		// that setup does not call back into selectPage.
		categoryList.addListSelectionListener(this);

		// Pressing Enter activates OK.
		getRootPane().setDefaultButton(okButton);

		refreshControls();
	}

	/**
	 * The row width is the scaled 220 pixels, multiplied by 1.3 in the wide layout; for example
	 * 220 becomes 286. Rows are 30 pixels high and pages use a 12-pixel gap under their headings.
	 */
	private void buildPanels() {
		double scale = (UiFactory.useWideLayout() ? 1.3 : 1.0);
		Dimension panelSize = new Dimension((int) (UiFactory.scaled(220.0F) * scale), 30);
		int spacing = 12;

		buildGeneralPanel(panelSize, spacing);
		buildFormatPanel(panelSize, spacing);
		buildDatePanel(panelSize, spacing);
		buildUserPanel(panelSize, spacing);
	}

	/**
	 * Lays out the user name, domain and timeout inputs in two side-by-side columns. The password
	 * row is not added here; updatePasswordRow appends it when its checkbox is ticked.
	 */
	private void buildUserPanel(Dimension panelSize, int spacing) {
		userPanel = newPanel();

		int labelWidth = (int) UiFactory.scaled(65.0F);
		int fieldWidth = (int) UiFactory.scaled(160.0F);
		int panelHeight = (int) UiFactory.scaled(150.0F);
		int gap = (int) UiFactory.scaled(15.0F);

		leftColumn = new FormPanel(new Dimension(labelWidth, panelHeight),
				BoxLayout.Y_AXIS);
		rightColumn = new FormPanel(new Dimension(fieldWidth, panelHeight),
				BoxLayout.Y_AXIS);
		columnsPanel = new FormPanel(new Dimension(panelSize.width, 200),
				BoxLayout.X_AXIS);

		// A small scaled strut shifts the label column down so the labels line up with their
		// fields.
		leftColumn.addComponent(UiFactory.verticalStrut((int) UiFactory.scaled(4.0F)));

		leftColumn.addLabel(StringDecoder.decode(labels[8]));
		leftColumn.addComponent(UiFactory.verticalStrut(gap));
		userField = new FieldInput(this, null);
		rightColumn.addComponent(userField);
		rightColumn.addComponent(UiFactory.defaultVerticalSpacer());

		leftColumn.addLabel(StringDecoder.decode(labels[11]));
		leftColumn.addComponent(UiFactory.verticalStrut(gap));
		domainField = new FieldInput(this, null);
		rightColumn.addComponent(domainField);
		rightColumn.addComponent(UiFactory.defaultVerticalSpacer());

		leftColumn.addLabel(StringDecoder.decode(labels[9]));
		leftColumn.addComponent(UiFactory.verticalStrut(gap));
		timeoutField = new FieldInput(this, null);
		rightColumn.addComponent(timeoutField);
		rightColumn.addComponent(UiFactory.defaultVerticalSpacer());

		passwordField = new PasswordInput(this, null);
		passwordField.enableInputMethods(true);

		usePasswordCheck =
				new JCheckBox(StringDecoder.decode(labels[12]));
		usePasswordCheck.addActionListener(new PasswordToggleListener(this));
		passwordLabel = new JLabel(
				StringDecoder.decode(labels[13])
						+
						labels[10]);

		columnsPanel.addComponent(leftColumn);
		columnsPanel.addComponent(rightColumn);

		userPanel.addComponents(
				new Component[]
						{createBoldLabel(
								StringDecoder.decode(labels[3])),
								Box.createVerticalStrut(spacing),
								columnsPanel,
								usePasswordCheck});
	}

	/**
	 * When the box is ticked, the label and field are appended to the column ends; otherwise they
	 * are removed. Adding a component already in a container first removes it, so ticking again
	 * does not duplicate the row.
	 */
	private static void updatePasswordRow() {
		if (usePasswordCheck.isSelected()) {
			leftColumn.addComponent(passwordLabel);
			rightColumn.addComponent(passwordField);
			if (SettingChange.changed) {
				leftColumn.remove(passwordLabel);
				rightColumn.remove(passwordField);
			}
		} else {
			leftColumn.remove(passwordLabel);
			rightColumn.remove(passwordField);
		}
		leftColumn.revalidate();
		leftColumn.repaint();
		columnsPanel.revalidate();
		columnsPanel.repaint();
	}

	/**
	 * Builds five rows: the first count radio with the page-count field, the second count radio
	 * with a number field and unit combo, the reverse checkbox, the template combo, and the auto
	 * checkbox.
	 */
	private void buildGeneralPanel(Dimension panelSize, int spacing) {
		generalPanel = newPanel();

		FormPanel row1 = new FormPanel(panelSize, BoxLayout.X_AXIS);
		FormPanel row2 = new FormPanel(panelSize, BoxLayout.X_AXIS);
		FormPanel row3 = new FormPanel(panelSize, BoxLayout.X_AXIS);
		FormPanel row4 = new FormPanel(panelSize, BoxLayout.X_AXIS);
		FormPanel row5 = new FormPanel(panelSize, BoxLayout.X_AXIS);

		firstCountRadio = row1.addRadioButton(StringDecoder.decode(labels[22]),
				countMode.equals(
						StringDecoder.decode(labels[22])));
		firstCountRadio.setText(firstCountRadio.getText() + labels[10]);
		row1.addLabel(StringDecoder.decode(labels[26]));
		pageCountField = row1.addNumberField(Integer.toString(pageCount), 1, 100, 3);
		row1.addLabel(
				StringDecoder.decode(labels[37]));
		row1.setLayout(new BoxLayout(row1, BoxLayout.X_AXIS));

		// A count below 1 is shown as 0, so an unset value appears as 0 in the second count row.
		if (firstCount < 1) {
			firstCount = 0;
		}
		if (secondCount < 1) {
			secondCount = 0;
		}
		secondCountRadio = row2.addRadioButton(StringDecoder.decode(labels[28]),
				countMode.equals(labels[19]) ||
						countMode.equals(labels[20]));
		secondCountRadio.setText(secondCountRadio.getText() + labels[10]);
		row2.addLabel(
				StringDecoder.decode(labels[27]));
		Vector units = new Vector();
		units.add(StringDecoder.decode(labels[34]));
		units.add(StringDecoder.decode(labels[35]));
		String countText;
		String comboText;
		// The row shows secondCount with the second unit or firstCount with the first unit, the
		// same choice refreshControls makes.
		if (countMode.equals(labels[20])) {
			countText = Integer.toString(secondCount);
			comboText =
					StringDecoder.decode(labels[35]);
			if (SettingChange.changed) {
				countText = Integer.toString(firstCount);
				comboText = StringDecoder.decode(labels[34]);
			}
		} else {
			countText = Integer.toString(firstCount);
			comboText =
					StringDecoder.decode(labels[34]);
		}
		secondCountField = row2.addNumberField(countText, 1, 100, 3);
		row2.addLabel(" ");
		secondCountUnitCombo = row2.addComboBox(units, comboText);
		secondCountUnitCombo.addItemListener(new SecondCountListener(this));

		// Only the first radio is selected when countMode equals the first option's decoded label;
		// every other mode selects the second.
		boolean enabled = countMode.equals(StringDecoder.decode(labels[22]));
		firstCountRadio.setSelected(enabled);
		secondCountRadio.setSelected(!enabled);

		countGroup = new ButtonGroup();
		countGroup.add(firstCountRadio);
		countGroup.add(secondCountRadio);
		reverseCheck = row3.addCheckBox(StringDecoder.decode(labels[31]),
				reverseFlag);
		Vector templates = new Vector();
		templates.add(StringDecoder.decode(labels[33]));
		templates.add(StringDecoder.decode(labels[29]));
		row4.addLabel(StringDecoder.decode(labels[36]));
		templateCombo = row4.addComboBox(templates, templateName);

		row4.addLabel(StringDecoder.decode(labels[38]));
		autoCheck = row5.addCheckBox(StringDecoder.decode(labels[32]),
				autoFlag);

		generalPanel.addComponents(new Component[]
				{
						createBoldLabel(StringDecoder.decode(labels[30])),
						Box.createVerticalStrut(spacing),
						row1,
						row2,
						row3,
						row4,
						row5});
	}

	/**
	 * The text next to the format icon is chosen by formatMode: the first mode gets an empty text
	 * and the other three get valueA, valueB and valueC. When SettingChange.changed is false the
	 * first matching test ends the block.
	 */
	private void buildFormatPanel(Dimension panelSize, int spacing) {
		boolean changed = SettingChange.changed;
		formatPanel = newPanel();

		FormPanel iconRow = new FormPanel(panelSize, BoxLayout.X_AXIS);

		String modeNone =
				StringDecoder.decode(labels[44]);
		String modeA =
				StringDecoder.decode(labels[21]);
		String modeB =
				StringDecoder.decode(labels[18]);
		String modeC =
				StringDecoder.decode(labels[17]);
		String iconFilename = "";
		iconText:
		{
			if (formatMode.equals(modeNone)) {
				iconFilename = "";
				if (!changed) {
					break iconText;
				}
			}
			if (formatMode.equals(modeA)) {
				iconFilename = valueA;
				if (!changed) {
					break iconText;
				}
			}
			if (formatMode.equals(modeB)) {
				iconFilename = valueB;
				if (!changed) {
					break iconText;
				}
			}
			if (formatMode.equals(modeC)) {
				iconFilename = valueC;
			}
		}

		formatIconLabel = iconRow.addIconLabel(iconFilename,
				new ImageIcon(UiFactory.getResourceDir() + labels[41]));
		formatRadioA = iconRow.addRadioButton(modeNone,
				formatMode.equals(modeNone));
		formatRadioB = iconRow.addRadioButton(modeA,
				formatMode.equals(modeA));
		formatRadioC = iconRow.addRadioButton(modeB,
				formatMode.equals(modeB));
		formatRadioD = iconRow.addRadioButton(modeC,
				formatMode.equals(modeC));

		formatGroup = new ButtonGroup();
		formatGroup.add(formatRadioA);
		formatGroup.add(formatRadioB);
		formatGroup.add(formatRadioC);
		formatGroup.add(formatRadioD);

		formatRadioA.addActionListener(new FormatRadioAListener(this));
		formatRadioB.addActionListener(new FormatRadioBListener(this));
		formatRadioC.addActionListener(new FormatRadioCListener(this));
		formatRadioD.addActionListener(new FormatRadioDListener(this));

		FormPanel row1 = new FormPanel(panelSize, BoxLayout.X_AXIS);
		subOptionACheck = row1.addCheckBox(
				StringDecoder.decode(labels[43]),
				subOptionAFlag);
		// The dialog itself listens to this box; actionPerformed recognises it by the box's text.
		subOptionACheck.addActionListener(this);

		FormPanel row2 = new FormPanel(panelSize, BoxLayout.X_AXIS);
		subOptionBCheck =
				row2.addCheckBox(StringDecoder.decode(labels[42]),
						subOptionBFlag);

		formatPanel.addComponents(new Component[]
				{createBoldLabel(StringDecoder.decode(labels[40])),
						Box.createVerticalStrut(spacing),
						formatIconLabel,
						formatRadioA,
						formatRadioB,
						formatRadioC,
						formatRadioD,
						row1, row2});
	}

	/**
	 * Adds three date-order radios that share one listener, a separator combo and a format-example
	 * combo seeded from Settings, and the date checkbox.
	 */
	private void buildDatePanel(Dimension panelSize, int spacing) {
		datePanel = newPanel();
		datePanel.add(createBoldLabel(
				StringDecoder.decode(labels[7])));
		datePanel.add(Box.createVerticalStrut(spacing));

		datePanel.addLabel(
				StringDecoder.decode(labels[23]));
		dateRadioA = datePanel.addRadioButton(MODE_A, false);
		dateRadioB = datePanel.addRadioButton(MODE_B, false);
		dateRadioC = datePanel.addRadioButton(MODE_C, false);
		DateRadioListener listener = new DateRadioListener(this);
		dateRadioA.addActionListener(listener);
		dateRadioB.addActionListener(listener);
		dateRadioC.addActionListener(listener);

		dateGroup = new ButtonGroup();
		dateGroup.add(dateRadioA);
		dateGroup.add(dateRadioB);
		dateGroup.add(dateRadioC);

		// date format and separator rows
		String formatValue = Settings.dateFormat().getValue();
		String separator
				=
				Settings.dateSeparator().getValue();
		// The current time is used only to render the example strings in the format combo.
		Date date = Calendar.getInstance().getTime();
		Vector items
				= DateFormatter.getExamples(date,
				Settings.dateMode().getValue());

		FormPanel comboRow = new FormPanel(panelSize, BoxLayout.X_AXIS);
		dateFormatCombo = comboRow.addComboBox(items, formatValue);
		FormPanel selectRow = new FormPanel(panelSize, BoxLayout.X_AXIS);
		selectRow.addLabel(labels[25]);
		dateSeparatorCombo =
				selectRow.addComboBox(StringDecoder.dateSeparators, separator);
		// The listener is given the separator in effect when the page was built.
		dateSeparatorCombo.addItemListener(new DateComboListener(this, separator));
		datePanel.add(selectRow);
		datePanel.add(comboRow);
		datePanel.add(Box.createVerticalStrut(spacing));

		FormPanel chkRow = new FormPanel(panelSize, BoxLayout.X_AXIS);
		dateCheck = chkRow.addCheckBox(labels[24],
				dateFlag);
		datePanel.add(dateCheck);
	}

	/**
	 * Every page shares this 240 by 200 vertical panel with a 25-pixel top border.
	 */
	private FormPanel newPanel() {
		FormPanel panel = new FormPanel(new Dimension(240, 200), BoxLayout.Y_AXIS);
		panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
		return panel;
	}

	/**
	 * The text doubles as the action command that actionPerformed compares against.
	 */
	private JButton createButton(String label) {
		JButton button = new JButton(label);
		button.setActionCommand(label);
		button.addActionListener(this);
		return button;
	}

	/**
	 * Same font family and size, made bold, for page headings.
	 */
	private JLabel createBoldLabel(String text) {
		JLabel label = new JLabel(text);
		Font font = label.getFont();
		label.setFont(
				new Font(
						font.getName(),
						Font.BOLD, font.getSize()));
		return label;
	}

	/**
	 * Rebuilds the format examples for the mode implied by the date radios. It does nothing before
	 * the combo exists, as during the loadSettings call that precedes the first build.
	 */
	private static void refreshDateList() {
		boolean changed = SettingChange.changed;
		if (null != dateFormatCombo) {
			String mode;
			if (dateRadioA.isSelected() && !changed) {
				mode = labels[15];
			} else if (dateRadioB.isSelected()) {
				mode = labels[14];
				if (changed) {
					mode = labels[16];
				}
			} else {
				mode = labels[16];
			}
			// The index is read before removeAllItems clears the selection; reapplying it keeps
			// the same position in the new mode's list.
			int selected = dateFormatCombo.getSelectedIndex();
			dateFormatCombo.removeAllItems();
			Date date = Calendar.getInstance().getTime();
			Vector items =
					DateFormatter.getExamples(date, mode);
			Iterator i = items.iterator();
			fill:
			{
				while (i.hasNext()) {
					String item = (String) i.next();
					dateFormatCombo.addItem(item);
					if (changed) {
						break fill;
					}
				}
				if (selected != -1) {
					dateFormatCombo.setSelectedIndex(selected);
					if (!changed) {
						return;
					}
				}
			}
			// Used when no entry was selected before, so some example is always chosen.
			dateFormatCombo.setSelectedItem(DateFormatter.getDefaultExample(mode));
		}
	}

	/**
	 * Package-level entry points that let the separate listener classes refresh rows and read the
	 * static controls and values.
	 */
	static void refreshPasswordRow() {
		updatePasswordRow();
	}

	static int getSecondCount() {
		return secondCount;
	}

	static NumberField getSecondCountField() {
		return secondCountField;
	}

	static int getFirstCount() {
		return firstCount;
	}

	static JLabel getFormatLabel() {
		return formatIconLabel;
	}

	static String getValueA() {
		return valueA;
	}

	static String getValueB() {
		return valueB;
	}

	static String getValueC() {
		return valueC;
	}

	static void refreshDateItems() {
		refreshDateList();
	}

	static JComboBox getDateSeparatorCombo() {
		return dateSeparatorCombo;
	}

	static Dimension getFieldSize() {
		return fieldSize;
	}

	/**
	 * Returns the array unchanged when it is empty or has two or more characters; a single
	 * character is XORed with 0x7E. The loop body runs only once.
	 */
	private static char[] decodeChars(String str) {
		char[] chars = str.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2 || length == 0) {
				return chars;
			}
		} while (length == 0);

		chars[0] ^= 0x7E;
		return chars;
	}

	/**
	 * Works in place on the given array: the character at position i uses key entry i mod 5, so
	 * position 7 uses the third entry. The result is interned.
	 */
	private static String decodeString(char[] chars) {
		int i = 0;
		// XOR with a five-character repeating key
		while (i < chars.length) {
			int key = switch (i % 5) {
				case 0 -> 0x67;
				case 1 -> 0x42;
				case 2 -> 0x01;
				case 3 -> 0x1A;
				default -> 0x7E;
			};
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}

		return new String(chars).intern();
	}
}
