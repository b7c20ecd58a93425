/*
 * Callback interface that delivers a boolean result together with an int.
 */
package com.game.listener;

public interface ValueListener {
    void onResult(boolean result, int i);
}
