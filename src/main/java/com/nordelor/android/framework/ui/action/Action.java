/*
 * Marks a Transition with nothing added, so an Action runs wherever a Transition is accepted.
 */
package com.nordelor.android.framework.ui.action;

import com.nordelor.android.framework.ui.transition.Transition;

public interface Action extends Transition {
}
