/*
 * Logs a message carrying the reason number, shows it in a dialog over SPVFrame.frame and always
 * returns false. A null frame centres the dialog on the screen.
 */
package com.brabeza.spv;

import javax.swing.JOptionPane;

import com.brabeza.settings.ErrorLog;

/**
 * Stand-in for the licence notice: a message that no licence is in force,
 * with the reason's number. It returns false, as no licence is.
 */
public class LicenseNotice {

    static boolean show(int reason) {
        String message = "No valid licence (reason " + reason + ").";
        ErrorLog.notice(message);
        JOptionPane.showMessageDialog(SPVFrame.frame, message);
        return false;
    }
}
