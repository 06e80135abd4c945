/*
 * Rejects every target: matches always returns false.
 */
package com.brabeza.spv;

/**
 * Stand-in for the Sunos key check: no key is made for this program, so it
 * accepts none.
 */
public class SunosKeyCheck {

    public boolean matches(String target) {
        return false;
    }
}
