/*
 * Polled by GameRenderer during screen changes, and drawn over the screen meanwhile.
 */
package com.nordelor.android.framework;

import com.nordelor.android.framework.render.Renderer2D;

public interface FrameHandler {
	public boolean isSceneDone();
	public boolean isSceneReady();
	public void render(Renderer2D r);
}
