/*
 * Modal dialog that lets the user pick one value from the distinct entries of a single column of a
 * DataSource, or type a value of their own. showDialog stores the source and column in static
 * fields and builds the shared instance on first use. It then refills the combo box and shows the
 * dialog, which blocks until actionPerformed or the window close hides it. The outcome stays in
 * static state: result is 1 when a non-blank value was accepted and 2 otherwise, and getSelected
 * returns the chosen text.
 */
package com.brabeza.settings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.brabeza.spv.SPVFrame;

public class ValuePickerDialog extends JDialog implements ActionListener {

    private static ValuePickerDialog instance = null;

    /**
     * Decoded constants used as layout constraints for the content pane and as title and label
     * text.
     */
    private static final String[] strings = new String[] {
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars(""))
    };

    /**
     * Outcome of the last showing: 2 means cancelled, closed or blank, 1 means a value was
     * accepted; showDialog resets it to 2 each time.
     */
    public static int result = 2;
    private static final String cancelCommand = StringDecoder.decode(decodeString(xorChars("")));
    private static final String okCommand = StringDecoder.decode(decodeString(xorChars("")));
    /**
     * Second combo entry; choosing it enables the text field, and on OK the field's text replaces
     * it.
     */
    private static final String emptyItem = StringDecoder.decode(decodeString(xorChars("")));

    private static JPanel panel = null;
    private static JComboBox combo = null;
    private static JTextField textField = null;
    private static DataSource source = null;

    private static String selected = null;
    private static DialogController controller = null;

    /**
     * Column read by populateCombo; -1 until the first showDialog.
     */
    public static int index = -1;

    /**
     * Builds the UI and the controller; showDialog, isSpecialCode and getController each call it
     * only while instance is null, so they share one dialog.
     */
    ValuePickerDialog() {
        super(SPVFrame.frame);

        setModal(true);
        setResizable(false);

        buildUi();

        getContentPane().add(panel, strings[0]);

        pack();

        controller = new DialogController(this);

        // Widens the packed size by 25 pixels; it must follow pack, which sets the size from the
        // preferred layout.
        setSize(getWidth() + 25, getHeight());

        // Hiding instead of disposing lets the shared instance be shown again; closing the window
        // leaves result at the 2 set by showDialog.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setTitle(StringDecoder.decode(strings[1]));
        
	// In debug mode DebugFlags.level is raised, which changes the paths taken in populateCombo,
	// setVisible and actionPerformed.
	if (SPVFrame.debug) {
	    DebugFlags.level++;
	}
    }

    //public
    public static void showDialog(DataSource data, int columnIndex) {
        source = data;
        index = columnIndex;
        result = 2;

        Frame parent = JOptionPane.getFrameForComponent(SPVFrame.frame);
        if (instance == null)
            instance = new ValuePickerDialog();
        // Refilled on every call so the list reflects the current source and column. This happens
        // before setVisible(true) attaches the combo listener, so item changes made here never
        // reach actionPerformed.
        populateCombo();

        instance.setLocationRelativeTo(parent);
        // Blocks here until the modal dialog is hidden; after that, result and getSelected hold
        // the outcome.
        instance.setVisible(true);
    }

    @Override
    public void setVisible(boolean show) {
        // The combo listener is attached only while the dialog is shown and removed when it is
        // hidden, and the text field is reset to disabled and empty on each showing. When
        // DebugFlags.level is non-zero the listener is removed again right after being added.
        boolean removeListener = !show;

        if (show) {
            combo.addActionListener(this);
            textField.setEditable(false);
            textField.setEnabled(false);
            textField.setText("");
            if (DebugFlags.level != 0)
                removeListener = true;
        }
        if (removeListener) combo.removeActionListener(this);
        super.setVisible(show);
    }

    //private
    private static void populateCombo() {
	int debugLevel = DebugFlags.level;
    	// The TreeSet only filters duplicates; items enter the combo in the row order of their
    	// first occurrence. For example, rows "B", null, "A", "B" give the entries "", emptyItem,
    	// "B", "A".
    	TreeSet distinct = new TreeSet();

    	combo.removeAllItems();
    	combo.addItem("");       	// empty choice for default selection

    	combo.addItem(emptyItem);	// empty choice for manually editing the value

        int i = 0;
        while (i < source.getRowCount()) {
            Object value = source.getValueAt(i, index);
            if (null != value) {
	            String text;
    				// Dates are shown and deduplicated in DateFormatter's format; other values use
    				// toString.
    				if (value instanceof Date) {
	                	text = DateFormatter.format((Date)value);
			
                    if (debugLevel != 0) {
                        text = value.toString();
                    }
				} else {
					text = value.toString();
				}
				
	            if (distinct.add(text)) combo.addItem(text);
            }
            i++;
            // With a non-zero DebugFlags.level only the first row is read.
            if (debugLevel != 0) break;
        }
    }

    private void enableEdit() {
        textField.setEditable(true);
        textField.setEnabled(true);
    }

    private void disableEdit() {
        textField.setEditable(false);
        textField.setEnabled(false);
    }

    private void buildUi() {
        selected = null;
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        combo = new JComboBox();
        panel = new JPanel();
        textField = new JTextField();

        textField.setEditable(false);
        textField.setEnabled(false);

        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel fileLabel = new JLabel(StringDecoder.decode(strings[5]) + strings[4]);
        fileLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        combo.setAlignmentX(Component.LEFT_ALIGNMENT);
        panel.add(fileLabel);
        panel.add(Box.createVerticalStrut(5));
        panel.add(combo);
        panel.add(Box.createVerticalStrut(5));
        panel.add(textField);
        panel.add(Box.createVerticalStrut(10));

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container pane = getContentPane();
        pane.add(panel, strings[3]);
        pane.add(buttonPanel, strings[2]);
        getRootPane().setDefaultButton(okButton);
    }

    private JButton createButton(String label) {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    public void actionPerformed(ActionEvent e) {
	int debugLevel = DebugFlags.level;

        String command = e.getActionCommand();
        // Combo events only toggle the text field: picking emptyItem enables it, any other item
        // disables it, and the method returns without hiding the dialog.
        boolean fromCombo = e.getSource().equals(combo);
        if (fromCombo) {
            if (combo.getSelectedItem().equals(emptyItem)) {
                enableEdit();
                if (debugLevel == 0) return;
            }
            disableEdit();
            if (debugLevel == 0) return;
        }

        if (command.equals(cancelCommand)) {
            result = 2;
            if (debugLevel == 0) {
                setVisible(false);
                return;
            }
        }

        // OK takes the combo item, or the typed text when emptyItem is chosen. A null or blank
        // value (after trim, such as "  ") counts as a cancel with result 2; anything else sets
        // result 1. selected keeps the untrimmed text.
        if (command.equals(okCommand)) {
            selected = (String) combo.getSelectedItem();
            if (emptyItem.equals(selected)) selected = textField.getText();
            if (selected == null || "".equals(selected.trim())) {
                result = 2;
                if (debugLevel != 0) result = 1;
            } else {
                result = 1;
            }
        }
        // Both buttons end by hiding the dialog, which releases the blocked showDialog.
        setVisible(false);
    }

    /**
     * Constructs the shared instance if needed, then reports whether code is 1 or within 150 to
     * 179 inclusive: 160 and 1 give true, 149 and 180 give false.
     */
    public static boolean isSpecialCode(int code) {
        if (instance == null)
           instance = new ValuePickerDialog(); 
        return (code >= 150 && code <= 179) || code == 1;
    }

    public static String getSelected() {
        return selected;
    }

    public static DialogController getController() {
        // Creating the instance first ensures controller is set before it is returned.
        if (instance == null)
           instance = new ValuePickerDialog();
        return controller;
    }

    /**
     * Requires the dialog to have been constructed, since combo is created in buildUi; called
     * before that, it throws a NullPointerException.
     */
    public static boolean isEmptySelection() {
        return combo.getSelectedItem().equals(emptyItem);
    }

    // first step of decoding an obfuscated string constant
    private static char[] xorChars(String input) {
        char[] chars = input.toCharArray();
        // Only a one-character input is changed here, by xor with a fixed constant; other lengths
        // pass through unchanged.
        switch (chars.length) {
            case 0:
                return chars;
            case 1:
                chars[0] ^= 0x1b;
                return chars;
        }
        return chars;
    }

    // second step: xor each character with a five-character cycling key
    private static String decodeString(char[] chars) {
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            int key;
            // Same cycling scheme as in Settings2 but with a different key per position; the array
            // is changed in place and the result interned.
            switch (i % 5) {
                case 0:
                    key = 'Y';
                    break;
                case 1:
                    key = '\'';
                    break;
                case 2:
                    key = 'M';
                    break;
                case 3:
                    key = 'p';
                    break;
                default:
                    key = '\033';
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
