/*
 * Rejects every target: matches returns false whatever string it gets.
 */
package com.brabeza.spv;

/**
 * Stand-in for the Darwin key check: no key is made for this program, so it
 * accepts none.
 */
public class DarwinKeyCheck {

    public boolean matches(String target) {
        return false;
    }
}
