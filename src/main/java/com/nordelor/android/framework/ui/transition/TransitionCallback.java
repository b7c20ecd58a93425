/*
 * Marks a Transition with nothing added.
 */
package com.nordelor.android.framework.ui.transition;

public interface TransitionCallback extends Transition {
}
