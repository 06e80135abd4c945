/*
 * Hands out each stored setting as a new Setting built from its key and default, so every accessor
 * call yields a fresh object over the same stored key. A value written through one object is read
 * back through the next, as SettingsTest shows across calls. Nothing is cached in memory here; the
 * preferences store is the only shared state. The last directory is reached only through the
 * singleton's getter and setter.
 */
package com.brabeza.settings;

import java.io.File;

/**
 * The program's settings, each a Setting kept in java.util.prefs, and the
 * export's last directory.
 */
public class Settings
{
	/**
	 * The one instance returned by getPreferences; it has no fields and serves only the
	 * last-directory methods.
	 */
	private static final Settings preferences = new Settings();

	public static Setting<String> countMode(){
		return new Setting<String>("countMode", "");
	}

	public static Setting<Integer> pageCount(){
		return new Setting<Integer>("pageCount", 1);
	}

	public static Setting<Integer> firstCount(){
		return new Setting<Integer>("firstCount", 1);
	}

	public static Setting<Integer> secondCount(){
		return new Setting<Integer>("secondCount", 1);
	}

	public static Setting<String> templateName(){
		return new Setting<String>("templateName", "");
	}

	public static Setting<Boolean> autoFlag(){
		return new Setting<Boolean>("autoFlag", false);
	}

	public static Setting<Boolean> reverseFlag(){
		return new Setting<Boolean>("reverseFlag", false);
	}

	public static Setting<String> formatMode(){
		return new Setting<String>("formatMode", "");
	}

	public static Setting<Boolean> subOptionA(){
		return new Setting<Boolean>("subOptionA", false);
	}

	public static Setting<Boolean> subOptionB(){
		return new Setting<Boolean>("subOptionB", false);
	}

	public static Setting<Boolean> dateFlag(){
		return new Setting<Boolean>("dateFlag", false);
	}

	public static Setting<String> dateFormat(){
		// The default is whatever DateFormatter gives for index 0 with an empty mode; SettingsTest
		// expects a reset to bring getFormatIndex back to 0.
		return new Setting<String>("dateFormat", DateFormatter.getFormat(0, ""));
	}

	public static Setting<String> dateSeparator(){
		// The default separator is the first entry of StringDecoder.dateSeparators, "-".
		return new Setting<String>("dateSeparator", StringDecoder.dateSeparators.get(0));
	}

	public static Setting<String> dateMode(){
		return new Setting<String>("dateMode", "");
	}

	public static Setting<String> userName(){
		return new Setting<String>("userName", "");
	}

	public static Setting<String> domainName(){
		return new Setting<String>("domainName", "");
	}

	public static Setting<Integer> timeout(){
		return new Setting<Integer>("timeout", 30);
	}

	public static Setting<String> password(){
		return new Setting<String>("password", "");
	}

	/**
	 * Private, so the last directory is written only through setLastDirectory, which stores a
	 * folder rather than a file.
	 */
	private static Setting<String> lastDirectory(){
		return new Setting<String>("lastDirectory", "");
	}

	public static String getVendorName(){
		return "brabeza";
	}

	public static String getProductName(){
		return "spv";
	}

	public static Settings getPreferences(){
		return preferences;
	}

	public String getLastDirectory(){
		return lastDirectory().getValue();
	}

	public void setLastDirectory(String path){
		// Keeps the folder of the given file, so "/tmp/exports/shown" stores "/tmp/exports". A
		// bare name such as "out.tsv" has no parent, so the empty string is stored instead of
		// null.
		String directory = new File(path).getParent();
		lastDirectory().setValue(null == directory ? "" : directory);
	}
}
