/*
 * isExpired is true exactly when UiFactory.checkLicenseState(false, 0, false) returns false.
 */
package com.brabeza.spv;

public class License {

    public static boolean isExpired() {
        return !UiFactory.checkLicenseState(false, 0, false);
    }
}
