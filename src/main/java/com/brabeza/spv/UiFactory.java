/*
 * Static helpers for a Swing viewer. They cover UI scaling and spacers, file paths under the
 * install and data directories, readability probes, the export dialog, key matching per platform,
 * license evaluation, and locale and font setup. Shared state lives in static fields: scale, font,
 * the exclusion list, supportedLocales and verbose. initLocale should run before applyFonts, the
 * spacers and isSupportedLocale, because it sets the default locale, may raise the scale and fills
 * the supported list. Nearly every literal comes from the encodedStrings table, built at class
 * load through xorChars and decodeString. Many branches change course on
 * StringDecoder.controlFlag.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.Configuration;
import com.brabeza.ExportException;
import com.brabeza.settings.ErrorLog;
import com.brabeza.settings.Settings;
import com.brabeza.settings.StringDecoder;

/**
 * Implements ConfigListener so that applyConfig, an instance method, can refresh the static
 * exclusion state that isAllowed and isExcludeAll read.
 */
public class UiFactory implements ConfigListener {

    public static final Color lightGrayColor = Color.lightGray;
    public static final Color blueColor = Color.blue;

    /**
     * Holds the font that applyFonts picks; it stays null until applyFonts has run, so getFont
     * returns null before then.
     */
    private static Font font = null;
    /**
     * UI scale factor, 1.0 until initLocale raises it to 1.2; scaled, useWideLayout and
     * defaultVerticalSpacer read it.
     */
    private static float scale = 1.0f;

    /**
     * Built once at class load from its own decoded string plus the separator; getLocaleSuffix
     * inserts it between the base directory and the locale string.
     */
    private static final String basePath =
            decodeString(xorChars("")) + StringDecoder.separator;
    /**
     * Filled by initLocale; each call appends the six locales again, which leaves contains in
     * isSupportedLocale unaffected.
     */
    private static Vector<Locale> supportedLocales = new Vector<>();

    /**
     * Ids that isAllowed rejects; applyConfig replaces this list as a whole.
     */
    private static ArrayList<Integer> excludedIds = new ArrayList<>();
    private static boolean excludeAll = false;

    public static float getScale() {
        return scale;
    }

    protected static void setScale(float value) {
        scale = value;
    }

    /**
     * Multiplies by the current scale, so with scale 1.2 a value of 10 becomes 12.0.
     */
    public static float scaled(float value) {
        return value * scale;
    }

    /**
     * True only after the scale has been raised above 1.0, which in this class happens only in
     * initLocale.
     */
    public static boolean useWideLayout() {
        return scale > 1.0f;
    }

    /**
     * Cuts the path at the last separator. If there is no separator, lastIndexOf gives -1 and
     * substring throws, and the catch turns that into an empty result, as it does for a null path.
     */
    public static String parentDirectory(String filePath, boolean withSeparator) {
        try {
            int idx = filePath.lastIndexOf(StringDecoder.separator);
            return filePath.substring(0, idx) + (withSeparator ? StringDecoder.separator : "");
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Keeps the text after the last separator and returns an empty string when the path has no
     * separator.
     */
    public static String fileName(String filePath) {
        String result = "";
        boolean flag = StringDecoder.controlFlag;
        int idx = filePath.lastIndexOf(StringDecoder.separator);
        if (idx > -1) {
            result = filePath.substring(idx + 1, filePath.length());
            while(result.endsWith("")) {
                result = result.substring(0, result.length() - 1);
                if (flag) {
                    break;
                }
            }
        }
        return result;
    }

    public static JButton createButton(String caption, ActionListener action) {
        JButton button = new JButton(caption);
        button.setActionCommand(caption);
        button.addActionListener(action);
        return button;
    }

    /**
     * Horizontal spacing is a fixed 5 pixels and does not follow the scale, unlike
     * defaultVerticalSpacer.
     */
    public static Component defaultHorizontalSpacer() {
        return horizontalStrut(5);
    }

    public static Component horizontalStrut(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    public static Component defaultVerticalSpacer() {
        // Scaled before the int cast, so the height is 10 at scale 1.0 and 12 at scale 1.2.
        return verticalStrut((int) scaled(10));
    }

    public static Component verticalStrut(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    /**
     * The resource, data and file getters below all concatenate the install directory with entries
     * of encodedStrings; separators must already be part of those entries.
     */
    public static String getResourceDir() {
        return SPVFrame.getInstallDir() + encodedStrings[4];
    }

    public static String getResourceFile() {
        return getResourceDir() + encodedStrings[17];
    }

    public static String getDataDir() {
        return SPVFrame.getInstallDir() + encodedStrings[32];
    }

    /**
     * Picks a locale-specific folder name and builds a path from a prefix, the directory in a
     * system property, basePath and that folder. With controlFlag false the first locale group
     * that matches wins; with it true every check runs and the last match wins.
     */
    public static String getLocaleSuffix() {
        boolean flag = StringDecoder.controlFlag;
        String base = System.getProperty( encodedStrings[24] );
        // Default folder string, used when the default locale is in none of the groups below.
        String localeString = encodedStrings[23];
        Locale locale = Locale.getDefault();
        select: {
            if (locale.equals(Locales.PRIMARY_LOCALE) || locale.equals(Locales.PRIMARY_LANGUAGE) ||
                    locale.equals(Locales.PRIMARY_LOCALE_VARIANT)) {
                localeString = encodedStrings[25];
                if (!flag) {
                    break select;
                }
            }
            if (locale.equals(Locales.SECONDARY_LOCALE) || locale.equals(Locales.SECONDARY_LANGUAGE)) {
                localeString = encodedStrings[21];
                if (!flag) {
                    break select;
                }
            }
            if (locale.equals(Locales.TERTIARY_LOCALE)) {
                localeString = encodedStrings[20];
            }
        }
        String delim = "";
        // A separator is added only when the property value lacks a trailing one, so the joined
        // path never has a doubled separator at that point.
        if (!base.endsWith( StringDecoder.separator )) {
            delim = StringDecoder.separator;
        }
        String pathSep = delim + basePath;
        return encodedStrings[22] + base + pathSep
                + localeString + StringDecoder.separator
                + encodedStrings[19] + StringDecoder.separator;
    }

    /**
     * Looks for the data file first in the per-user home of UserFileSystem, then under a directory
     * taken from a system property. The second path is returned even when that file does not
     * exist; the error log is the only sign of it.
     */
    public static String findDataFile() {
        UserFileSystem userFS = new UserFileSystem(Settings.getVendorName(), Settings.getProductName());
        String result = userFS.getHome() + File.separator + encodedStrings[31];
        File userFile = new File(result);
        if (userFile.exists()) {
            ErrorLog.info(encodedStrings[28]);
            return userFile.getPath();
        } else {
            String base = System.getProperty( encodedStrings[27] );
            result = base + File.separator +
                    encodedStrings[26] +
                    File.separator + encodedStrings[31];
            File file = new File(result);
            if (!file.exists()) {
                ErrorLog.error( encodedStrings[30] + result );
                // With controlFlag false, a missing file returns at once. With it true, the
                // success message is still logged, and the same path comes back either way.
                if (!StringDecoder.controlFlag) {
                    return result;
                }
            }
            ErrorLog.info( encodedStrings[29] );
        }
        return result;
    }

    public static String getStoreFile() {
        return getDataDir() + encodedStrings[34];
    }

    public static String getCacheFile() {
        return getDataDir() + encodedStrings[33];
    }

    public static String getLockFile() {
        return getDataDir() + encodedStrings[36];
    }

    public static String getJournalFile() {
        return getDataDir() + encodedStrings[37];
    }

    /**
     * The four canRead methods probe readability by opening a FileReader and closing it at once.
     * Any exception, including a missing file or a denied permission, gives false.
     */
    public static boolean canReadStore() {
        try {
            FileReader test = new FileReader(getStoreFile());
            test.close();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean canReadJournal() {
        try {
            FileReader test = new FileReader(getJournalFile());
            test.close();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean canReadCache() {
        try {
            FileReader test = new FileReader(getCacheFile());
            test.close();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean canReadLock() {
        try {
            FileReader test = new FileReader(getLockFile());
            test.close();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Plain list lookup; the int is autoboxed, so it matches entries by value.
     */
    public static boolean isAllowed(int id) {
        return !excludedIds.contains(id);
    }

    public static boolean isExcludeAll() {
        return excludeAll;
    }

    /**
     * Resets to "nothing excluded" first, so a null configuration leaves an empty exclusion list
     * and excludeAll false. A non-null one replaces the list reference with the one the
     * configuration returns.
     */
    @Override
    public void applyConfig(Configuration config) {
        excludedIds.clear();
        excludeAll = false;
        if (config != null) {
            excludedIds = config.getExcludedIds();
            excludeAll = config.isExcludeAll();
        }
    }

    /**
     * Runs a save dialog that starts in the last remembered directory. It stores the chosen file's
     * path as the new last directory, adds the filter's extension if it is missing, and exports
     * the active view to that path.
     */
    public static void exportFile() {
        boolean flag = StringDecoder.controlFlag;
        JFileChooser fc = new JFileChooser();
        FileExtensionFilter filter = new ExportFileFilter();
        // A null or zero-length preference leaves the chooser in its default start directory.
        String dirName = Settings.getPreferences().getLastDirectory();
        if (dirName != null && dirName.length() > 0) {
            fc.setCurrentDirectory(new File(dirName));
        }
        fc.setFileFilter(filter);
        int returnVal = fc.showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String result = fc.getSelectedFile().getAbsolutePath();
            Settings.getPreferences().setLastDirectory(fc.getSelectedFile().getPath());
            // With controlFlag true, nothing beyond remembering the directory happens: no
            // extension is added and nothing is exported.
            if (!flag) {
                if (!filter.hasExtension(result)) {
                    result += filter.getExtension();
                }
                // Without an active view the dialog result is dropped silently and no refresh
                // happens.
                if (SPVFrame.getActiveView() != null) {
                    try {
                        // Pending edits are committed before exportTo so the written file reflects
                        // them.
                        SPVFrame.commitEdits();
                        SPVFrame.getActiveView().exportTo(result);
                        ErrorLog.notice(
                                StringDecoder.localize( encodedStrings[16] )
                                        + result);
                    } catch (ExportException ex) {
                        // Export failures are reported at level 30 with a localized message; the
                        // refresh below runs whether or not the export succeeded.
                        ErrorLog.report(30, StringDecoder.localize( encodedStrings[15] ));
                    }
                    SPVFrame.refresh(true);
                }
            }
        }
    }

    /**
     * Replaces each space with the replacement text at index 35 and copies every other character.
     * For "a b" the result is "a", the replacement, then "b". With controlFlag true a non-empty
     * input comes back unchanged on the first pass.
     */
    public static String encodeSpaces(String src) {
        StringBuffer encoded = new StringBuffer();
        boolean flag = StringDecoder.controlFlag;
        char ch;
        for(int i = 0, length = src.length(); i < length; i++) {
            if (flag) {
                return src;
            }
            ch = src.charAt(i);
            if (ch == ' ') {
                encoded.append(encodedStrings[35]);
                if (flag) {
                    encoded.append(ch);
                }
            } else {
                encoded.append(ch);
            }
            if (flag) {
                break;
            }
        }
        return encoded.toString();
    }

    /**
     * Maps the OS ordinal through PlatformSwitchMap.osOrdinals to pick a checker. Slots 1 and 2
     * use the Linux check, the only one given regId. Slot 3 uses the Darwin check, slots 4 and 5
     * the SunOS check, and any other slot returns false.
     */
    public static boolean matchesKey(String target, String regId) {
        boolean flag = StringDecoder.controlFlag;
        boolean result = false;
        Platform os = new Platform();
        checks: {
            switch (PlatformSwitchMap.osOrdinals[os.getOs().ordinal()]) {
                case 1:
                case 2:
                    LinuxKeyCheck linuxChecker = new LinuxKeyCheck();
                    result = linuxChecker.matches(target, regId);
                    // With controlFlag true the Linux result is not returned here; control falls
                    // on to the Darwin check and then the SunOS check, whose result is returned.
                    if (flag) {
                        break;
                    }
                    return result;
                case 3:
                    break;
                case 4:
                case 5:
                    break checks;
                default:
                    return result;
            }
            DarwinKeyCheck darwinChecker = new DarwinKeyCheck();
            result = darwinChecker.matches(target);
            // With controlFlag false the Darwin result is final; with it true the SunOS check runs
            // next and its result replaces this one.
            if (!flag) {
                return result;
            }
        }
        SunosKeyCheck sunosChecker = new SunosKeyCheck();
        result = sunosChecker.matches(target);
        return result;
    }

    /**
     * Passes an empty regId, which only the Linux branch of matchesKey reads.
     */
    public static boolean verifyDefaultKey(String key) {
        return verifyKey(key, "");
    }

    /**
     * Tries the key as given, then once more with the prefix at index 92 put in front. A failure
     * is logged at level 20 only when both attempts fail.
     */
    public static boolean verifyKey(String key, String language) {
        boolean verified = matchesKey(key, language);
        if (!verified) {
            verified = matchesKey(encodedStrings[92] + key, language);
        }
        if (!verified) {
            ErrorLog.log(20, encodedStrings[91]);
        }
        return verified;
    }

    /**
     * Returns true only for a license that is not a trial, exists, passes isValid for the given
     * days, is not revoked and is not expiring. Every other outcome returns showNotice &&
     * LicenseNotice.show(reason), so with showNotice false no notice appears and the result is
     * false. Reason codes: 4 trial, 1 no file, 3 revoked, 7 expiring, 2 invalid.
     */
    static boolean checkLicenseState(boolean isTrial, int days, boolean showNotice) {
        boolean flag = StringDecoder.controlFlag;
        int reason;
        if (isTrial) {
            reason = 4;
            if (!flag) {
                return showNotice && LicenseNotice.show( reason );
            }
        }
        // findDataFile runs again for the read below, so the path is worked out twice and logged
        // twice.
        if (!LicenseFile.exists(findDataFile())) {
            reason = 1;
            if (!flag) {
                return showNotice && LicenseNotice.show( reason );
            }
        }
        String licenseString;
        try {
            licenseString = LicenseFile.read( findDataFile() );
        } catch (Exception ex) {
            // A read failure is not reported separately; the substituted value goes to isValid,
            // which decides the outcome.
            licenseString = "";
        }
        if (LicenseFile.isValid(licenseString, days)) {
            if (LicenseFile.isRevoked( licenseString )) {
                reason = 3;
                // With controlFlag true a revoked license does not stop here; it goes on to the
                // expiry check and can still return true.
                if (!flag) {
                    return showNotice && LicenseNotice.show( reason );
                }
            }
            if (!LicenseFile.isExpiring( licenseString )) {
                return true;
            }
            reason = 7;
            // With controlFlag true an expiring license counts as accepted; otherwise reason 7
            // falls through to the notice at the end.
            if (flag) {
                return true;
            }
        } else {
            reason = 2;
        }
        return showNotice && LicenseNotice.show( reason );
    }

    /**
     * Mode 0 when the system property is empty and 1 otherwise; initLocale does its look and feel
     * and locale work only for mode 0.
     */
    public static int getDisplayMode() {
        String value = System.getProperty( encodedStrings[18] );
        int mode = 1;
        if (value.equals("")) {
            mode = 0;
        }
        return mode;
    }

    public static boolean isWindows() {
        // Lowercases the property before testing the prefix, so the check ignores case.
        return System.getProperty( encodedStrings[0] )
                .toLowerCase()
                .startsWith( encodedStrings[1] );
    }

    /**
     * Always false off Windows. On Windows it compares the platform's system look and feel class
     * name with the class of the look and feel now installed.
     */
    public static boolean isSystemLookAndFeel() {
        boolean result = false;
        if (isWindows()) {
            String systemLafName = UIManager.getSystemLookAndFeelClassName();
            Class currentLaf = UIManager.getLookAndFeel().getClass();
            result = systemLafName.equals(currentLaf.getName());
        }
        return result;
    }

    /**
     * Reads at most 80 characters in a single read call and trims them. A missing or unreadable
     * file, or an empty one (read gives -1), yields an empty string.
     */
    static String readLocaleFile() {
        int count = -1;
        String langString = "";
        char buf[] = new char[80];
        try (FileReader stream = new FileReader( encodedStrings[3] )) {
            count = stream.read(buf);
        } catch (Exception ex) {
            return langString;
        }
        if (count > 0) {
            langString = new String(buf, 0, count);
            langString = langString.trim();
        }
        return langString;
    }

    /**
     * Sets a system property first. For display mode 0 it installs the frame's look and feel and
     * sets the default locale from the language file. It then registers the supported locales and
     * sets one more property on Windows.
     */
    static void initLocale() {
        boolean flag = StringDecoder.controlFlag;
        System.setProperty( encodedStrings[12], encodedStrings[14] );
        // The scale is only raised when the display mode check does not pick the look and feel.
        setup: {
            if (getDisplayMode() == 0) {
                try {
                    UIManager.setLookAndFeel( SPVFrame.getLookAndFeel() );
                    String lang = readLocaleFile();
                    // Each match sets the default locale. With controlFlag false the first match
                    // leaves the block; with it true later matches can override earlier ones.
                    if (lang.compareTo( encodedStrings[11] ) == 0) {
                        Locale.setDefault( Locales.ALTERNATE_LOCALE );
                        if (!flag) {
                            break setup;
                        }
                    }
                    if (lang.compareTo( encodedStrings[9] ) == 0) {
                        Locale.setDefault( Locales.PRIMARY_LOCALE );
                        if (!flag) {
                            break setup;
                        }
                    }
                    if (lang.compareTo( encodedStrings[7] ) == 0) {
                        Locale.setDefault( Locales.SECONDARY_LOCALE );
                        if (!flag) {
                            break setup;
                        }
                    }
                    if (lang.compareTo( encodedStrings[13] ) == 0) {
                        Locale.setDefault( Locales.TERTIARY_LOCALE );
                        if (!flag) {
                            break setup;
                        }
                    }
                    // No code matched, so the default locale is set to itself and stays as it was.
                    Locale.setDefault( Locale.getDefault() );
                    break setup;
                } catch (Exception ex) {
                    // A failure in the look and feel or the locale steps is only logged. With
                    // controlFlag true it also falls through to raise the scale.
                    ErrorLog.error( ex.getMessage() );
                    if (!flag) {
                        break setup;
                    }
                }
            }
            // Reached only when the display mode is not 0, or after a logged failure while
            // controlFlag is true.
            setScale(1.2f);
        }
        supportedLocales.add( Locales.PRIMARY_LANGUAGE );
        supportedLocales.add( Locales.PRIMARY_LOCALE );
        supportedLocales.add( Locales.PRIMARY_LOCALE_VARIANT );
        supportedLocales.add( Locales.SECONDARY_LOCALE );
        supportedLocales.add( Locales.SECONDARY_LANGUAGE );
        supportedLocales.add( Locales.TERTIARY_LOCALE );
        if (isWindows()) {
            System.setProperty( encodedStrings[10], encodedStrings[8] );
        }
    }

    /**
     * Meaningful only after initLocale has filled supportedLocales; before that it is always
     * false.
     */
    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Chooses one font for the whole UI. The fallback takes its size from the current UIManager
     * font at index 39. The locale then selects a candidate list, the first installed family in it
     * is used, and the result is stored under many UIManager keys, on the frame and in
     * Configuration.
     */
    static void applyFonts(SPVFrame frame) {
        boolean flag = StringDecoder.controlFlag;
        Locale currentLocale = Locale.getDefault();
        Font defaultFont = (Font)UIManager.get( encodedStrings[39] );
        try {
            // The fallback keeps the current default size; if creating the first family throws,
            // the family at index 65 is used instead.
            font = new Font(encodedStrings[41], Font.PLAIN, defaultFont.getSize());
        } catch (Exception ex) {
            font = new Font(encodedStrings[65], Font.PLAIN, defaultFont.getSize());
        }
        String fontNames[] = GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getAvailableFontFamilyNames(Locale.US);
        String localeFonts[];
        select: {
            // Every candidate list starts with the index 41 family. With controlFlag false the
            // first matching locale group wins; with it true the final if/else always runs last
            // and replaces any earlier choice.
            if (currentLocale.equals(Locales.FIRST_FONT_LOCALE) ||
                    currentLocale.equals(Locales.FIRST_FONT_LOCALE_ALT)) {
                localeFonts = new String[] {
                        encodedStrings[41], encodedStrings[46],
                        encodedStrings[42], encodedStrings[83]
                };
                if (!flag) {
                    break select;
                }
            }
            if (currentLocale.equals(Locales.SECOND_FONT_LOCALE) ||
                    currentLocale.equals(Locales.SECOND_FONT_LOCALE_ALT) ||
                    currentLocale.equals(Locales.SECOND_FONT_LOCALE_VARIANT)) {
                localeFonts = new String[] {
                        encodedStrings[41], encodedStrings[56],
                        encodedStrings[49], encodedStrings[45]
                };
                if (!flag) {
                    break select;
                }
            }
            if (currentLocale.equals(Locales.THIRD_FONT_LOCALE) ||
                    currentLocale.equals(Locales.THIRD_FONT_LOCALE_ALT)) {
                localeFonts = new String[] {
                        encodedStrings[41], encodedStrings[66],
                        encodedStrings[54], encodedStrings[74]
                };
                if (!flag) {
                    break select;
                }
            }
            if (currentLocale.equals(Locales.FOURTH_FONT_LOCALE) ||
                    currentLocale.equals(Locales.FOURTH_FONT_LOCALE_ALT)) {
                localeFonts = new String[] {
                        encodedStrings[41], encodedStrings[80],
                        encodedStrings[52], encodedStrings[87]
                };
                // With controlFlag true, even the fourth group falls back to the two-entry default
                // list.
                if (flag) {
                    localeFonts = new String[] {
                            encodedStrings[41], encodedStrings[65]
                    };
                }
            } else {
                // Locales outside all four groups use the two default families.
                localeFonts = new String[] {
                        encodedStrings[41], encodedStrings[65]
                };
            }
        }
        // The first installed font of the list wins.
        fonts: {
            // With controlFlag true the loop exits at once and the whole block is skipped, so no
            // UIManager keys are set, though the frame still gets the fallback font.
            for (String name : localeFonts) {
                if (flag) {
                    break fonts;
                }
                // If no candidate is installed, font keeps the fallback made above.
                if (StringDecoder.indexOf(fontNames, name) > -1) {
                    font = new Font(name, Font.PLAIN, defaultFont.getSize());
                    break;
                }
            }

            // The same Font object is stored under 39 UIManager keys; components created after
            // this pick it up.
            UIManager.put( encodedStrings[63], font );
            UIManager.put( encodedStrings[90], font );
            UIManager.put( encodedStrings[40], font );
            // This key is also where defaultFont was read from, so a later call sizes its fonts
            // from the font stored here.
            UIManager.put( encodedStrings[39], font );
            UIManager.put( encodedStrings[89], font );
            UIManager.put( encodedStrings[85], font );
            UIManager.put( encodedStrings[72], font );
            UIManager.put( encodedStrings[68], font );
            UIManager.put( encodedStrings[71], font );
            UIManager.put( encodedStrings[59], font );
            UIManager.put( encodedStrings[38], font );
            UIManager.put( encodedStrings[70], font );
            UIManager.put( encodedStrings[88], font );
            UIManager.put( encodedStrings[61], font );
            UIManager.put( encodedStrings[47], font );
            UIManager.put( encodedStrings[79], font );
            UIManager.put( encodedStrings[55], font );
            UIManager.put( encodedStrings[51], font );
            UIManager.put( encodedStrings[67], font );
            UIManager.put( encodedStrings[50], font );
            UIManager.put( encodedStrings[57], font );
            UIManager.put( encodedStrings[77], font );
            UIManager.put( encodedStrings[81], font );
            UIManager.put( encodedStrings[64], font );
            UIManager.put( encodedStrings[75], font );
            UIManager.put( encodedStrings[73], font );
            UIManager.put( encodedStrings[58], font );
            UIManager.put( encodedStrings[78], font );
            UIManager.put( encodedStrings[62], font );
            UIManager.put( encodedStrings[86], font );
            UIManager.put( encodedStrings[48], font );
            UIManager.put( encodedStrings[76], font );
            UIManager.put( encodedStrings[44], font );
            UIManager.put( encodedStrings[43], font );
            UIManager.put( encodedStrings[60], font );
            UIManager.put( encodedStrings[53], font );
            UIManager.put( encodedStrings[69], font );
            UIManager.put( encodedStrings[82], font );
            UIManager.put( encodedStrings[84], font );
        }

        frame.setFont(font);
        // Records the chosen family name so Configuration can refer to the font in use.
        Configuration.setFontName( font.getName() );
    }

    public static Font getFont() {
        return font;
    }

    private static boolean verbose = false;

    public static boolean isVerbose() {
        return verbose;
    }

    /**
     * Reports the change at level 10 with one of two messages, depending on the new value.
     */
    public static void setVerbose(boolean value) {
        verbose = value;
        ErrorLog.report( 10, value ? encodedStrings[6] : encodedStrings[5] );
    }

    /**
     * Uses the main frame as parent; only the Yes button returns true, and closing the dialog
     * counts as no.
     */
    public static boolean confirm(String message, String title) {
        return JOptionPane.showOptionDialog(
                SPVFrame.frame, message, title,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null,
                null, null) == JOptionPane.YES_OPTION;
    }

    /**
     * Loads the image from a file in the resource directory on each call.
     */
    public static Image getIcon() {
        return new ImageIcon(
                getResourceDir() +
                encodedStrings[2]).getImage();
    }

    // Strings shorter than two characters get their single character flipped first.
    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            if (chars.length == 0) {
                return chars;
            }
            chars[0] ^= 0x2b;
        }
        return chars;
    }

    // Each character is XORed with a key that cycles through five values.
    private static String decodeString(char[] chars) {
        // The key depends on the index modulo 5: 0→38, 1→29, 2→19, 3→103, and 4 keeps 43. Index 7,
        // for example, gives 7 % 5 = 2 and key 19. The array is changed in place, and the result
        // is interned.
        for (int i = 0; i < chars.length; i++) {
            int key = 43;
            switch (i % 5) {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 103;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    /**
     * Indexed string table that every getter and check above reads by position. It is built at
     * class load by running each literal through xorChars and decodeString, and it is private and
     * final, so the order of entries fixes what each index means.
     */
    private static final String encodedStrings[] = {
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars(""))
    };

}
