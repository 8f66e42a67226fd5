package com.jalnoren.base;

/**
 * Base of an ad-platform plugin: whether the platform can be used with this app's settings, and the
 * app's pause and resume.
 */
public abstract class BasePlugin {

	/** Whether the platform's settings (app id, ad unit ids) are there. */
	public abstract boolean check();

	/** The app went to the background. */
	public void onPause() {
	}

	/** The app came back to the foreground. */
	public void onResume() {
	}
}
