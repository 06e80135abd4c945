/*
 * Rejects every target and registration id: matches always returns false.
 */
package com.brabeza.spv;

/**
 * Stand-in for the Linux key check: no key is made for this program, so it
 * accepts none.
 */
public class LinuxKeyCheck {

    public boolean matches(String target, String regId) {
        return false;
    }
}
