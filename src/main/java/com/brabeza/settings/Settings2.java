/*
 * Serves named configuration values from a properties file, loading the file lazily on the first
 * lookup and filling any missing key with a built-in default. getValue is the entry point. It
 * calls lookup, which rejects keys outside a fixed set of decoded constants, creates and loads the
 * shared static Properties once, then stores the default for any key the file lacks before reading
 * it back. buildFilePath finds the file by combining a base name, which a system property can
 * override, with baseDirectory and a suffix. All constants are produced at class initialisation by
 * passing literals through xorChars and then decodeString.
 */
package com.brabeza.settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class Settings2 {

    private static Properties properties = null;
    private static boolean loaded = false;

        /**
         * Decoded constants indexed by position: keys, default values and path parts are all read
         * below as strings[n], so entries must keep their order. It is declared before
         * ValueMappingSources, which copies four of its entries; static fields initialise in
         * textual order, so moving that field above this array would copy nulls.
         */
        private static final String[] strings = new String[] {
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars(""))
    };

    /**
     * Separator text read from a system property whose name is decoded here; it is placed between
     * every pair of path segments built in this class.
     */
    public static final String separator = System.getProperty(decodeString(xorChars("")));

    /**
     * fileTag and fileSuffix together name the fallback file checked in buildFilePath; fileSuffix
     * also ends the main settings file name.
     */
    private static String fileTag = decodeString(xorChars(""));
    private static String fileSuffix = decodeString(xorChars(""));

    /**
     * Never throws. An unknown key, a null key (key.equals throws inside isKnownKey) or any other
     * failure in lookup is logged with the key appended and answered with an empty string, so
     * callers cannot tell a failed lookup from an empty setting.
     */
    public static String getValue(String key) {

	try {
	    return lookup(key);
	} catch (Exception e) {
	    ErrorLog.log(StringDecoder.decode(strings[76]) + strings[77] + key);
	    return "";
	}
    }

    private static String lookup(String key) throws Exception {

        // Only whitelisted keys reach the file; anything else throws with a message built from a
        // decoded prefix and the key, which getValue catches.
        if (!isKnownKey(key)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(StringDecoder.decode(strings[81]));
            buffer.append(key);
            throw new Exception(buffer.toString());
	}

	// The table is created before loading so a failed load still leaves a usable empty table. Any
	// IOException is swallowed, including the one FileInputStream throws when buildFilePath
	// returns an empty path, and every key then falls back to its default.
	if (properties == null) {
	    properties = new Properties();
	    try {
                loadProperties();
            } catch (IOException ignored) {
            }
        }

	// The default is written into the table rather than just returned, so the next lookup of the
	// same key finds it without calling defaultValue again.
	if (!properties.containsKey(key))
            applyDefault(key);

	return properties.getProperty(key);
    }


    /**
     * Whitelist of accepted keys, checked by linear string comparison against 55 entries of
     * strings (indices 3 to 57). defaultValue has branches for only some of these keys and gives
     * the rest an empty string.
     */
    private static boolean isKnownKey(String key) {
	return (key.equals(strings[38])
                || key.equals(strings[43])
                || key.equals(strings[42])
                || key.equals(strings[28])
                || key.equals(strings[10])
                || key.equals(strings[48])
                || key.equals(strings[33])
                || key.equals(strings[52])
                || key.equals(strings[20])
                || key.equals(strings[32])
                || key.equals(strings[24])
                || key.equals(strings[35])
                || key.equals(strings[40])
                || key.equals(strings[46])
                || key.equals(strings[17])
                || key.equals(strings[7])
                || key.equals(strings[30])
                || key.equals(strings[53])
                || key.equals(strings[14])
                || key.equals(strings[16])
                || key.equals(strings[44])
                || key.equals(strings[22])
                || key.equals(strings[45])
                || key.equals(strings[39])
                || key.equals(strings[9])
                || key.equals(strings[55])
                || key.equals(strings[18])
                || key.equals(strings[37])
                || key.equals(strings[11])
                || key.equals(strings[5])
                || key.equals(strings[13])
                || key.equals(strings[29])
                || key.equals(strings[36])
                || key.equals(strings[25])
                || key.equals(strings[34])
                || key.equals(strings[6])
                || key.equals(strings[19])
                || key.equals(strings[12])
                || key.equals(strings[47])
                || key.equals(strings[57])
                || key.equals(strings[26])
                || key.equals(strings[8])
                || key.equals(strings[23])
                || key.equals(strings[31])
                || key.equals(strings[27])
                || key.equals(strings[15])
                || key.equals(strings[51])
                || key.equals(strings[4])
                || key.equals(strings[54])
                || key.equals(strings[41])
                || key.equals(strings[50])
                || key.equals(strings[3])
                || key.equals(strings[21])
                || key.equals(strings[49])
                || key.equals(strings[56]));
    }

    /**
     * Maps a key to its built-in default through a chain of string comparisons. Several keys share
     * one value: for example strings[25], strings[6] and strings[12] all default to strings[65].
     * Key strings[33] takes strings[74] as is, while strings[48] gets it passed through
     * FileNames.resolve. Being public, it can be called without touching the properties file.
     */
    public static String defaultValue(String key) {
        String value;
        if (key.equals(strings[10]) || key.equals(strings[40]))
            value = "";
	else if (key.equals(strings[51]))
            value = strings[75];
	else if (key.equals(strings[3]))
            value = "";
	else if (key.equals(strings[28]))
            value = zeroText;
	else if (key.equals(strings[33]))
            value = strings[74];
	else if (key.equals(strings[48]))
            value = FileNames.resolve(strings[74]);
	else if (key.equals(strings[46])
			 || key.equals(strings[14])
			 || key.equals(strings[21])
			 || key.equals(strings[49]))
            value = "";
	else if (key.equals(strings[17]))
            value = strings[72];
	else if (key.equals(strings[53]))
            value = defaultAddress;
	else if (key.equals(strings[44]))
            value = defaultTitle;
	else if (key.equals(strings[7])
			 || key.equals(strings[30]))
            value = "";
	else if (key.equals(strings[22]))
            value = defaultName;
	else if (key.equals(strings[25]))
            value = strings[65];
	else if (key.equals(strings[34]))
            value = strings[61];
	else if (key.equals(strings[6]))
            value = strings[65];
	else if (key.equals(strings[19]))
            value = strings[61];
	else if (key.equals(strings[12]))
            value = strings[65];
	else if (key.equals(strings[47]))
            value = strings[61];
	else if (key.equals(strings[18]))
            value = strings[64];
	else if (key.equals(strings[37]))
            value = strings[58];
	else if (key.equals(strings[11]))
            value = strings[66];
	else if (key.equals(strings[5]))
            value = strings[66];
	else if (key.equals(strings[13]))
            value = strings[63];
	else if (key.equals(strings[29]))
            value = strings[60];
	else if (key.equals(strings[36]))
            value = "";
	else if (key.equals(strings[57]))
            value = strings[70];
	else if (key.equals(strings[26]))
            value = strings[73];
	else if (key.equals(strings[8]))
            value = strings[68];
	else if (key.equals(strings[23]))
            value = strings[59];
	else if (key.equals(strings[31]))
            value = strings[62];
	else if (key.equals(strings[27]))
            value = strings[69];
	else if (key.equals(strings[16]))
            value = "";
	else if (key.equals(strings[15]))
            value = "";
	else if (key.equals(strings[54]))
            value = strings[71];
	else if (key.equals(strings[56]))
            value = strings[67];
	else {
            // Fallback for keys without a branch, including keys isKnownKey would reject, so the
            // result is always assigned.
            value = "";
	}

	return value;
    }

    /**
     * Precondition: properties must already exist. lookup guarantees this by creating it first;
     * any other caller in the package that reaches here before the first lookup gets a
     * NullPointerException.
     */
    static void applyDefault(String key) {
	properties.setProperty(key, defaultValue(key));
    }

    /**
     * Loads the settings file into the shared table. If the expected file is absent but a file
     * exists at the path strings[80], that file is first renamed into place so its contents are
     * the ones loaded.
     */
    private static void loadProperties()
	throws IOException {
	String filePath = buildFilePath(true);
	File settingsFile = new File(filePath);
	if (!settingsFile.exists()) {
	    File oldFile = new File(strings[80]);
	    if (oldFile.exists())
		oldFile.renameTo(settingsFile);
	}

	// try-with-resources closes the stream even when load throws; the exception still propagates
	// to lookup.
	try (FileInputStream inStream = new FileInputStream(filePath)) {
	    properties.load(inStream);
	}
    }

    /**
     * Removes only the space character, not tabs or other whitespace: "My App" becomes "MyApp".
     */
    private static String stripSpaces(String text) {
	StringBuffer buffer = new StringBuffer();
	int textSize = text.length();
	for (int i = 0; i < textSize; i++) {
	    char ch = text.charAt(i);
	    if (ch != ' ')
                buffer.append(ch);
	}
	return buffer.toString();
    }

    /**
     * Builds the base name (strings[0], unless the system property strings[2] overrides it) with
     * spaces stripped, plus fileSuffix. That name is placed under baseDirectory, or under
     * strings[1] when baseDirectory returns an empty string. With checkExists false the path is
     * returned whether or not the file exists.
     */
    public static String buildFilePath(boolean checkExists) {
	String baseName = strings[0];
	// System.getProperty can throw, for example a SecurityException; the default base name is then
	// kept.
	try {
	    baseName = System.getProperty(strings[2], baseName);
	} catch (Exception ignored) {
	}
	String baseFilePath = baseDirectory();

	String defaultPath = strings[1] + separator;

	String fileName = stripSpaces(baseName) + fileSuffix;
	String filePath = baseFilePath.equals("") ? defaultPath + fileName :
                baseFilePath + fileName;

    	File file = new File(filePath);
	// an empty path means neither the settings file nor the fallback file exists
	if (checkExists && !file.exists() && (!(new File(defaultPath + fileTag + fileSuffix)).exists()))
	    filePath = "";

	return filePath;
    }

    /**
     * The result always ends with separator, so file names are appended directly. If the system
     * property strings[78] is unset, string concatenation inserts the text null in its place.
     */
    public static String baseDirectory()
    {
        return System.getProperty(strings[78]) + separator + strings[79] + separator;
    }

    /**
     * Each of these three is decoded at class initialisation by StringDecoder after the two local
     * xor steps, and each serves as a default in defaultValue.
     */
    public static final String defaultName = StringDecoder.decode(decodeString(xorChars("")));

    public static final String defaultAddress = StringDecoder.decode(decodeString(xorChars("")));

    public static final String defaultTitle = StringDecoder.decode(decodeString(xorChars("")));

    /**
     * Default for key strings[28], the text "0".
     */
    public static final String zeroText = Integer.toString(0);

    /**
     * Four of the whitelisted keys, exposed to other classes; none of them has a branch in
     * defaultValue, so each defaults to an empty string.
     */
    public static final String ValueMappingSources[] = new String[]{strings[45], strings[39], strings[9], strings[55]};

    private static final Vector items = new Vector();
    private static final Map cache = new HashMap();

    // first step of decoding an obfuscated string constant
    private static char[] xorChars(String input) {
        char[] chars = input.toCharArray();
        // Only a one-character input is changed here, by xor with a fixed constant; empty and
        // longer inputs pass through unchanged to decodeString. toCharArray returns a fresh array,
        // so the input string is not altered.
        switch (chars.length) {
            case 0:
                return chars;
            case 1:
                chars[0] ^= 0x36;
                return chars;
        }
        return chars;
    }

    // second step: xor each character with a five-character cycling key
    private static String decodeString(char[] chars) {
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            int key;
            // The key depends on position modulo 5, so positions 0, 5 and 10 share one key, and
            // position 7 uses the same key as position 2. The result is interned, so equal decoded
            // constants are the same String instance.
            switch (i % 5) {
                case 0:
                    key = 'P';
                    break;
                case 1:
                    key = '%';
                    break;
                case 2:
                    key = 'g';
                    break;
                case 3:
                    key = 'X';
                    break;
                default:
                    key = '6';
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static int counter = 0;

}
