/*
 * Every method funnels into print, which writes kind, code and message, so warn(3, "x") prints
 * "warning 3: x". Methods without a code print 0.
 */
package com.brabeza.settings;

import com.brabeza.spv.UiFactory;

/**
 * One line on standard error for each message; info only while verbose.
 */
public class ErrorLog
{
	public static void warn(int code, String message){
		print("warning", code, message);
	}

	public static void error(String message){
		print("error", 0, message);
	}

	public static void log(int code, String message){
		print("log", code, message);
	}

	public static void log(String message){
		print("log", 0, message);
	}

	public static void info(String message){
		// Checked on every call, so a change to verbose takes effect at once.
		if ( UiFactory.isVerbose() ){
			print("info", 0, message);
		}
	}

	public static void notice(String message){
		print("notice", 0, message);
	}

	public static void report(int code, String message){
		print("report", code, message);
	}

	private static void print(String kind, int code, String message){
		System.err.println(kind + " " + code + ": " + message);
	}
}
