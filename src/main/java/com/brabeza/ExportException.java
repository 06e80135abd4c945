/*
 * Checked exception that carries another throwable as its cause.
 */
package com.brabeza;

public class ExportException extends Exception
{
	public ExportException(Throwable cause){
		super(cause);
	}
}
