/*
 * Installs a DocumentFilter that lets only runs of digits into the document, so typing, pasting
 * and setText all pass one check.
 */
package com.brabeza.settings;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field that takes digits only.
 */
public class NumberField extends JTextField
{
	public NumberField(String text, int columns){
		super(columns);
		((AbstractDocument)getDocument()).setDocumentFilter(new DocumentFilter(){
			@Override
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attrs)
				throws BadLocationException {
				replace(fb, offset, 0, text, attrs);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
				throws BadLocationException {
				// Null text passes as a pure deletion, while "12a" is refused whole and leaves the
				// text unchanged.
				if ( null == text || text.matches("[0-9]*") ){
					super.replace(fb, offset, length, text, attrs);
				}
			}
		});
		// Set after the filter is installed, so an initial text with a non-digit leaves the field
		// empty.
		setText(text);
	}
}
