/*
 * A row node whose values are fixed at construction and whose children grow through add.
 */
package com.brabeza;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the open project: its values by column. The root Wallet holds
 * no values; its children are the project's rows.
 */
public class Wallet
{
	private final String[] values;
	private final List<Wallet> children = new ArrayList<Wallet>();

	public Wallet(String[] values){
		this.values = values;
	}

	/**
	 * The root was built with no values, so asking it for any column throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getValue(int column){
		return values[column];
	}

	public List<Wallet> getChildren(){
		return children;
	}

	public void add(Wallet child){
		children.add(child);
	}
}
