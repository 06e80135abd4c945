/*
 * One shared instance whose workspace asks SPVFrame.getConfig on every call instead of keeping a
 * Config.
 */
package com.brabeza.settings;

import com.brabeza.Config;
import com.brabeza.spv.SPVFrame;

public class AppContext
{
	private static final AppContext context = new AppContext();

	public static AppContext current(){
		return context;
	}

	public Config workspace(){
		return SPVFrame.getConfig();
	}
}
