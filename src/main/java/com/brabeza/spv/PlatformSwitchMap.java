/*
 * Builds a lookup from Platform.Os to small case numbers once, when the class loads.
 */
package com.brabeza.spv;

/**
 * Platform.Os ordinal -> the case that UiFactory.matchesKey takes:
 * 1 Linux, 3 Mac, 4 Solaris, 0 (no key check) the others.
 */
public class PlatformSwitchMap {

    /**
     * Sized by values().length, so every Os constant has a slot. Java zero-fills the array, which
     * gives WINDOWS and OTHER their 0.
     */
    static final int[] osOrdinals = new int[Platform.Os.values().length];

    static {
        osOrdinals[Platform.Os.LINUX.ordinal()] = 1;
        osOrdinals[Platform.Os.MAC.ordinal()] = 3;
        osOrdinals[Platform.Os.SOLARIS.ordinal()] = 4;
    }
}
