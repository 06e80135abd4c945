/*
 * Resolves a hidden ".vendor/product" folder under user.home and creates it, with any parents,
 * whenever getHome finds it missing.
 */
package com.brabeza.spv;

import java.io.File;

/**
 * The program's folder under the user's home, made when missing.
 */
public class UserFileSystem {

    private final File home;

    public UserFileSystem(String vendor, String product) {
        // With the names from Settings, brabeza and spv, this is ".brabeza/spv" under the home
        // folder.
        home = new File(System.getProperty("user.home"), "." + vendor + File.separator + product);
    }

    public String getHome() {
        if (!home.exists()) {
            home.mkdirs();
        }
        return home.getPath();
    }
}
