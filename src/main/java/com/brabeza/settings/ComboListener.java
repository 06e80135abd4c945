/*
 * Keeps only its toolbar and implements no listener interface.
 */
package com.brabeza.settings;

/**
 * The toolbar's combo handler, kept by the toolbar it belongs to.
 */
public class ComboListener
{
	private final FilterToolBar bar;

	public ComboListener(FilterToolBar bar){
		this.bar = bar;
	}
}
