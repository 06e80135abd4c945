/*
 * Each Setting reads and writes its key in one preferences node shared by all settings of this
 * package. getValue picks the type to parse from the default's runtime type, and every write is
 * flushed at once.
 */
package com.brabeza.settings;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * One typed setting, kept in java.util.prefs so that it lasts from one run to
 * the next. Integer, Boolean and String values are stored as text.
 */
public class Setting<T>
{
	private static final Preferences node = Preferences.userNodeForPackage(Setting.class);

	private final String key;
	private final T defaultValue;

	Setting(String key, T defaultValue){
		this.key = key;
		this.defaultValue = defaultValue;
	}

	@SuppressWarnings("unchecked")
	public T getValue(){
		String text = node.get(key, null);
		if ( null == text ){
			return defaultValue;
		}
		// An Integer setting stored as "12" reads back 12; stored text that is not a number throws
		// NumberFormatException.
		if ( defaultValue instanceof Integer ){
			return (T)Integer.valueOf(text);
		}
		if ( defaultValue instanceof Boolean ){
			return (T)Boolean.valueOf(text);
		}
		return (T)text;
	}

	public void setValue(T value){
		node.put(key, String.valueOf(value));
		flush();
	}

	public void reset(){
		node.remove(key);
		flush();
	}

	/**
	 * Compares by equals, so a stored value equal to the default also counts as default.
	 */
	public boolean isDefault(){
		return getValue().equals(defaultValue);
	}

	public T getDefaultValue(){
		return defaultValue;
	}

	private static void flush(){
		try {
			node.flush();
		}catch(BackingStoreException exc){
			ErrorLog.error(exc.getMessage());
		}
	}
}
