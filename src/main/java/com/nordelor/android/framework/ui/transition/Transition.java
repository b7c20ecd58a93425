/*
 * Defines the single-method hook the framework runs to change screens.
 */
package com.nordelor.android.framework.ui.transition;

/**
 * Runs on the GL thread once the old screen is destroyed; it shows the next screen.
 */
public interface Transition {
	public void run();
}
