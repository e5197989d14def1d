/*
 * Tracks records that have begun but not ended, one per session key, and hands each to the
 * sender's queue when it ends. The instance is shared by the whole process, and getInstance
 * ignores its context.
 */
package com.belratix.android.handle;

import android.content.Context;

import com.belratix.android.model.EventRecord;
import com.belratix.android.sender.BehaviorSender;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Open (started, not yet ended) records by session key. Ending one stamps its end time and queues
 * it for BehaviorSender; records still open at app end are the left-over list.
 */
public class BehaviorHandle {

	private static BehaviorHandle instance;
	private final Map<String, EventRecord> open = new ConcurrentHashMap<String, EventRecord>();

	public static synchronized BehaviorHandle getInstance(Context context) {
		if (instance == null) instance = new BehaviorHandle();
		return instance;
	}

	public void addBehavior(EventRecord record) {
		// A second record with the same key replaces the first, which is then never sent through
		// endEvent.
		open.put(record.getSessionKey(), record);
	}

	public void endEvent(Context context, String name) {
		// Found only when EventRecord.identity(name) equals the key that getSessionKey gave at
		// addBehavior; an unknown or already ended name does nothing.
		EventRecord record = open.remove(EventRecord.identity(name));
		if (record != null) {
			record.setEndTime(System.currentTimeMillis());
			BehaviorSender.enqueue(record);
		}
	}

	public Map<String, EventRecord> getBehLeftList() {
		// The live map, not a copy: removals through it also close records here.
		return open;
	}

	public void delBehLeftEvent(String sessionKey) {
		open.remove(sessionKey);
	}
}
