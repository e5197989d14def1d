/*
 * Writes the agent's lines to the platform log under one tag.
 */
package com.belratix.android.tools;

import android.util.Log;

/**
 * The agent's log: log and debug lines only in debug mode (MAgent.setDebugMode), errors always.
 */
public class Logger {

	private static final String TAG = "MAgent";
	/**
	 * Off by default, so until setDebug(true) only error lines appear.
	 */
	private static boolean debug = false;

	public static void setDebug(boolean on) {
		debug = on;
	}

	public static void log(String msg) {
		if (debug) Log.i(TAG, msg);
	}

	public static void log(String msg, Throwable t) {
		if (debug) Log.i(TAG, msg, t);
	}

	public static void log(Throwable t) {
		if (debug) Log.i(TAG, String.valueOf(t), t);
	}

	public static void debug(String msg) {
		if (debug) Log.d(TAG, msg);
	}

	public static void error(String msg, Throwable t) {
		// Not gated on debug, so failures caught anywhere in the agent are always logged.
		Log.e(TAG, msg, t);
	}
}
