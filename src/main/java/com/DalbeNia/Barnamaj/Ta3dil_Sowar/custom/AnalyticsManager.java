package com.DalbeNia.Barnamaj.Ta3dil_Sowar.custom;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps one analytics Tracker per TrackerId, made on first use. initialize must run before
 * getInstance; calling it again starts over with the new context.
 */
public class AnalyticsManager {

	public enum TrackerId {
		APP
	}

	// Placeholder property ID, like the ad unit IDs in AdConfig.
	private static final String TRACKING_ID = "UA-00000000-0";

	private static AnalyticsManager instance;

	private final Context context;
	private final Map<TrackerId, Tracker> trackers = new EnumMap<>(TrackerId.class);

	private AnalyticsManager(Context context) {
		this.context = context;
	}

	public static synchronized void initialize(Context context) {
		// The application context is kept so the instance does not hold an activity. Trackers made
		// by an earlier instance are dropped.
		instance = new AnalyticsManager(context.getApplicationContext());
	}

	public static synchronized AnalyticsManager getInstance() {
		// Null until initialize has run.
		return instance;
	}

	public synchronized Tracker getTracker(TrackerId trackerId) {
		Tracker tracker = trackers.get(trackerId);
		if (tracker == null) {
			// Every TrackerId uses the same TRACKING_ID. Because this runs under the lock,
			// simultaneous first calls make only one tracker.
			tracker = GoogleAnalytics.getInstance(context).newTracker(TRACKING_ID);
			trackers.put(trackerId, tracker);
		}
		return tracker;
	}
}
