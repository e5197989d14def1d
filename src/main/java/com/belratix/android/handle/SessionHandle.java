/*
 * Keeps the session start time in the same preferences file as the agent's other stored values; a
 * stored 0 means there is no session yet.
 */
package com.belratix.android.handle;

import android.content.Context;

/**
 * The current session's start time (ms), kept across runs; a new session begins on first use and
 * whenever renewSessionTime is called.
 */
public class SessionHandle {

	private static final String PREFS = "belratix_agent";

	public static long getSessionTime(Context context, ConfigHandle configHandle) {
		long sess = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("sessionTime", 0);
		// The first call after install stores and returns the current time.
		return sess > 0 ? sess : renewSessionTime(context);
	}

	public static long renewSessionTime(Context context) {
		long now = System.currentTimeMillis();
		// commit writes synchronously, so the new time is on disk before it is returned.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong("sessionTime", now).commit();
		return now;
	}
}
