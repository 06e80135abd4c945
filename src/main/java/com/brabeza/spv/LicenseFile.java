/*
 * Reads a licence file as UTF-8 text and gives fixed answers about it. Every licence counts as
 * invalid, revoked and expiring, whatever its text or day count.
 */
package com.brabeza.spv;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the licence file check. exists and read are real; no key is
 * made for this program, so isValid refuses every licence.
 */
public class LicenseFile {

    static boolean exists(String path) {
        // True only for an existing regular file, not for a directory.
        return new File(path).isFile();
    }

    static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    static boolean isValid(String license, int days) {
        return false;
    }

    static boolean isRevoked(String license) {
        return true;
    }

    static boolean isExpiring(String license) {
        return true;
    }
}
