package com.cyriria.kcomedynights;

/**
 * Keys of the analytics trackers that GlobalClass holds.
 */
public enum TrackerId {
	/**
	 * The only key, so every screen reports to the same tracker.
	 */
	APP_TRACKER
}
