/*
 * Maps the lowercased os.name property to an Os value by prefix. It checks Windows, Linux, Mac,
 * then SunOS or Solaris, and falls back to OTHER.
 */
package com.brabeza.spv;

import java.util.Locale;

/**
 * The operating system, read from os.name.
 */
public class Platform {

    public enum Os { WINDOWS, LINUX, MAC, SOLARIS, OTHER }

    public Os getOs() {
        // Locale.ROOT keeps lowercasing the same in every default locale, for example Turkish,
        // where "I" would otherwise not become "i".
        String name = System.getProperty("os.name").toLowerCase(Locale.ROOT);
        if (name.startsWith("windows")) {
            return Os.WINDOWS;
        }
        if (name.startsWith("linux")) {
            return Os.LINUX;
        }
        if (name.startsWith("mac")) {
            return Os.MAC;
        }
        if (name.startsWith("sunos") || name.startsWith("solaris")) {
            return Os.SOLARIS;
        }
        return Os.OTHER;
    }
}
