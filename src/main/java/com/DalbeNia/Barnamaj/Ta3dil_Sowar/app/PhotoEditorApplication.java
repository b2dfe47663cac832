/*
 * Application subclass that, at process start, stores itself as a static instance, sorts the
 * device's per-app memory limit into low, medium and high flags, and sets up AnalyticsManager.
 * Other code reads the flags and shares an int mode and a color (red by default) through the
 * instance. trackEvent sends event hits through the app tracker.
 */
package com.DalbeNia.Barnamaj.Ta3dil_Sowar.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import com.DalbeNia.Barnamaj.Ta3dil_Sowar.custom.AnalyticsManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class PhotoEditorApplication extends Application {

	static Context appContext;
	public static final String TAG = "PhotoEditorApplication";

	static boolean mediumMemory = false;
	static boolean lowMemory = false;
	static boolean highMemory = false;

	int memoryClassMb;

	private static PhotoEditorApplication instance;
	private int mode = 0;
	private int color = Color.RED;

	/**
	 * Returns null until onCreate has assigned instance.
	 */
	public synchronized static PhotoEditorApplication getInstance() {
		return instance;
	}

	public static boolean isHighMemory() {
		return highMemory;
	}

	public static boolean isLowMemory() {
		return lowMemory;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * getTracker is fetched on every event, so AnalyticsManager has to be initialized first, which
	 * onCreate does.
	 */
	public void trackEvent(String category, String action, String label) {
		Tracker t = getTracker();
		t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getColor() {
		return color;
	}

	public int getMode() {
		return mode;
	}

	public synchronized Tracker getTracker() {
		return AnalyticsManager.getInstance().getTracker(AnalyticsManager.TrackerId.APP);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = this.getApplicationContext();
		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		memoryClassMb = am.getMemoryClass();

		// The memory class is the app's heap limit in megabytes. Example: 32 sets only lowMemory,
		// 48 only mediumMemory, and 64 or more only highMemory, so exactly one flag ends up true.
		lowMemory = (memoryClassMb <= 32);

		mediumMemory = (memoryClassMb > 32) && (memoryClassMb < 64);
		highMemory = (memoryClassMb >= 64);

		AnalyticsManager.initialize(this);
		// Creates the app tracker up front
		AnalyticsManager.getInstance().getTracker(AnalyticsManager.TrackerId.APP);
	}
}
