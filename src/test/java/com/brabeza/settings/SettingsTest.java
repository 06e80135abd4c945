/*
 * Checks that settings persist through the user preferences store and return to their defaults on
 * reset. It also checks that DateFormatter offers three example formats and tracks the stored
 * pattern's index, and that OptionsDialog's class loads within ten seconds. The tests write to the
 * real user preferences node for this package and reset what they change at the end.
 */
package com.brabeza.settings;

import static java.time.Duration.ofSeconds;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.Test;

class SettingsTest {

    @Test
    void settingsLastFromOneRunToTheNextUntilReset() throws Exception {
        Settings.pageCount().setValue(7);
        Settings.dateFlag().setValue(true);
        Settings.getPreferences().setLastDirectory("/tmp/exports/shown");

        // what a new run reads: the stored preferences
        Preferences.userNodeForPackage(Settings.class).sync();
        assertEquals(7, Settings.pageCount().getValue());
        assertTrue(Settings.dateFlag().getValue());
        assertFalse(Settings.pageCount().isDefault());
        assertEquals("/tmp/exports", Settings.getPreferences().getLastDirectory());

        Settings.pageCount().reset();
        Settings.dateFlag().reset();
        assertTrue(Settings.pageCount().isDefault());
        assertEquals(Settings.pageCount().getDefaultValue(), Settings.pageCount().getValue());
        assertFalse(Settings.dateFlag().getValue());
        // The empty path has no parent, so this stores "" and leaves no directory behind for later
        // runs.
        Settings.getPreferences().setLastDirectory("");
    }

    @Test
    void dateFormatterGivesExamplesAndTheStoredPatternsIndex() {
        Date date = new GregorianCalendar(2026, GregorianCalendar.MARCH, 5).getTime();
        // For 5 March 2026, indexes 0 to 2 give year-first with dashes, day-first with dots, and
        // month-first with slashes.
        Vector examples = DateFormatter.getExamples(date, Settings.dateMode().getValue());
        assertEquals("2026-03-05", examples.get(0));
        assertEquals("05.03.2026", examples.get(1));
        assertEquals("03/05/2026", examples.get(2));

        Settings.dateFormat().setValue(DateFormatter.getFormat(2, ""));
        assertEquals(2, DateFormatter.getFormatIndex());
        assertEquals("03/05/2026", DateFormatter.format(date));
        // A pattern that is not among the offered ones gives index -1, and reset restores the
        // default pattern at index 0.
        Settings.dateFormat().setValue("yy");
        assertEquals(-1, DateFormatter.getFormatIndex());
        Settings.dateFormat().reset();
        assertEquals(0, DateFormatter.getFormatIndex());
    }

    @Test
    void optionsDialogLoadsWithItsHiddenStrings() {
        // The preemptive timeout loads the class on another thread and fails if its static setup
        // takes more than ten seconds.
        assertTimeoutPreemptively(ofSeconds(10), () -> Class.forName(OptionsDialog.class.getName()));
    }
}
