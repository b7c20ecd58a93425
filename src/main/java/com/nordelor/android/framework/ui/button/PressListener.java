/*
 * Callbacks a button sends on press and on the update that follows.
 */
package com.nordelor.android.framework.ui.button;

public interface PressListener {

	/**
	 * 按下后的下一次更新时调用
	 */
	void onRelease();

	/**
	 * 按下按钮
	 */
	void onPress();
}
