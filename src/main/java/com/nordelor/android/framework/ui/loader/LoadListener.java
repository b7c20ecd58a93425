/*
 * Provides a hook for one-time loading work.
 */
package com.nordelor.android.framework.ui.loader;

/**
 * Called once per process on the GL thread, when the surface exists and before any screen.
 */
public interface LoadListener {
	public void onLoad();
}
