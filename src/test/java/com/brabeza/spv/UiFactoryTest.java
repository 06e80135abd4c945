/*
 * Checks UiFactory's static helpers: licence state, key checks, configuration exclusions, where
 * the data file lives, path and space handling, and verbose logging. Because this state is static
 * and shared, each test puts back what it changes: the default Configuration is applied again,
 * System.err is restored, and any file made in place of the user folder is deleted.
 */
package com.brabeza.spv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.brabeza.Configuration;
import com.brabeza.settings.ErrorLog;
import com.brabeza.settings.Settings;

class UiFactoryTest {

    /**
     * Builds the per-user folder from the home directory and the Settings vendor and product
     * names; two tests compare findDataFile's result against it.
     */
    private static File userFolder() {
        return new File(System.getProperty("user.home"),
                "." + Settings.getVendorName() + File.separator + Settings.getProductName());
    }

    @Test
    void noLicenceIsInForce() throws Exception {
        assertFalse(UiFactory.checkLicenseState(false, 0, false));
        assertFalse(UiFactory.checkLicenseState(true, 30, false));
        assertTrue(License.isExpired());

        // the licence file's name is a hidden string: the file stands where the user's folder would
        File folder = userFolder();
        // Files.deleteIfExists throws DirectoryNotEmptyException if a non-empty folder is already
        // there, so this step needs that path to be absent, empty or a plain file.
        Files.deleteIfExists(folder.toPath());
        Files.writeString(folder.toPath(), "not a licence");
        try {
            // findDataFile's path now leads to an existing file, yet the licence check still fails
            // because the file's contents are not a valid licence.
            assertTrue(LicenseFile.exists(UiFactory.findDataFile()));
            assertFalse(UiFactory.checkLicenseState(false, 0, false));
            assertTrue(License.isExpired());
        } finally {
            // Deleted in finally so other tests find no plain file where the folder should be.
            Files.delete(folder.toPath());
        }
    }

    @Test
    void keysAreRefused() {
        assertFalse(UiFactory.verifyKey("ABCD-EFGH-1234", ""));
        assertFalse(UiFactory.verifyDefaultKey("0000"));
    }

    @Test
    void appliedConfigurationExcludesItsIds() {
        UiFactory factory = new UiFactory();
        // Overrides only getExcludedIds, so ids 3 and 5 are refused while exclude-all stays false.
        factory.applyConfig(new Configuration() {
            @Override
            public ArrayList<Integer> getExcludedIds() {
                return new ArrayList<>(List.of(3, 5));
            }
        });
        assertFalse(UiFactory.isAllowed(3));
        assertTrue(UiFactory.isAllowed(4));
        assertFalse(UiFactory.isExcludeAll());

        // A null configuration clears the exclusions; the default Configuration is applied
        // afterwards so later tests see ordinary state.
        factory.applyConfig(null);
        assertTrue(UiFactory.isAllowed(3));
        factory.applyConfig(new Configuration());
    }

    @Test
    void dataFileIsFoundUnderTheUsersFolder() {
        String path = UiFactory.findDataFile();
        assertTrue(path.startsWith(userFolder().getPath()));
        // Shows that findDataFile leaves the user folder in place as a directory.
        assertTrue(userFolder().isDirectory());
    }

    @Test
    void pathsAndSpaces() {
        String path = "a" + File.separator + "b" + File.separator + "c.tsv";
        // The boolean picks whether the trailing separator is kept; a bare file name has no
        // parent, so it yields an empty string.
        assertEquals("a" + File.separator + "b" + File.separator, UiFactory.parentDirectory(path, true));
        assertEquals("a" + File.separator + "b", UiFactory.parentDirectory(path, false));
        assertEquals("", UiFactory.parentDirectory("c.tsv", true));

        // spaces give way to a hidden (blank) string
        assertEquals("abc", UiFactory.encodeSpaces("a b c"));
    }

    @Test
    void verboseTurnsInfoOnAndOff() {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes sure each line is in the buffer before the asserts read it.
        System.setErr(new PrintStream(out, true));
        try {
            UiFactory.setVerbose(true);
            ErrorLog.info("first");
            UiFactory.setVerbose(false);
            ErrorLog.info("second");
        } finally {
            System.setErr(err);
        }
        // Only the message logged while verbose was on appears.
        assertTrue(out.toString().contains("first"));
        assertFalse(out.toString().contains("second"));
    }
}
