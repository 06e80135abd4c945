/*
 * A panel the options dialog fills control by control. Each add helper creates a control, appends
 * it and returns it so the caller can wire listeners or read it later. BoxLayout shows children in
 * add order, so call order is layout order.
 */
package com.brabeza.settings;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A panel of the options dialog: a BoxLayout along the given axis
 * (BoxLayout.X_AXIS or Y_AXIS) with the controls added in order.
 */
public class FormPanel extends JPanel
{
	public FormPanel(Dimension size, int axis){
		setLayout(new BoxLayout(this, axis));
		// A fixed preferred size, with left alignment so panels stack flush left inside a vertical
		// parent.
		setPreferredSize(size);
		setAlignmentX(Component.LEFT_ALIGNMENT);
	}

	public void addComponent(Component component){
		add(component);
	}

	public void addComponents(Component[] components){
		for(Component component : components){
			add(component);
		}
	}

	public JLabel addLabel(String text){
		JLabel label = new JLabel(text);
		add(label);
		return label;
	}

	public JLabel addIconLabel(String text, ImageIcon icon){
		JLabel label = new JLabel(text, icon, JLabel.LEADING);
		add(label);
		return label;
	}

	// the button's text is its action command, which the dialog reads back from its group
	public JRadioButton addRadioButton(String text, boolean selected){
		JRadioButton button = new JRadioButton(text, selected);
		button.setActionCommand(text);
		add(button);
		return button;
	}

	public JCheckBox addCheckBox(String text, boolean selected){
		JCheckBox box = new JCheckBox(text, selected);
		add(box);
		return box;
	}

	public NumberField addNumberField(String text, int min, int max, int columns){
		NumberField field = new NumberField(text, columns);
		add(field);
		return field;
	}

	public JComboBox addComboBox(Vector items, Object selected){
		JComboBox box = new JComboBox(items);
		// On a non-editable box, a selected value that is not in items leaves the first item
		// selected.
		box.setSelectedItem(selected);
		add(box);
		return box;
	}
}
