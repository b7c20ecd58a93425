/*
 * Callbacks a button sends on release and on the update that follows.
 */
package com.nordelor.android.framework.ui.button;

public interface HoverListener {
	/**
	 * 在按钮上松开后的下一次更新时调用
	 */
	void onLeave();

	/**
	 * 在按钮上松开时调用
	 */
	void onEnter();
}
