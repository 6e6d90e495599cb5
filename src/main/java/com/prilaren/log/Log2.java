/*
 * Wraps android.util.Log so each level can be switched off by a static flag; a disabled call logs
 * nothing and returns 0 instead of the count that Log returns.
 */
package com.prilaren.log;

import android.util.Log;

public final class Log2 {

	// logging flags
	private static boolean debugOn = true;
	private static boolean errorOn = true;
	private static boolean verboseOn = true;
	private static boolean infoOn = true;
	private static boolean warnOn = true;

	public static int logDebug(String tag, String msg) {
		if (debugOn)
			return Log.d(tag, msg);
		else
			return 0;
	}

	public static int logError(String tag, String msg) {
		if (errorOn)
			return Log.e(tag, msg);
		else
			return 0;
	}

	public static int logInfo(String tag, String msg) {
		if (infoOn)
			return Log.i(tag, msg);
		else
			return 0;
	}

	public static int logWarn(String tag, String msg) {
		if (warnOn)
			return Log.w(tag, msg);
		else
			return 0;
	}
}
