/*
 * Resolves a name against the working directory without checking that it exists.
 */
package com.brabeza.settings;

import java.io.File;

public class FileNames
{
	public static String resolve(String name){
		return new File(name).getAbsolutePath();
	}
}
