package com.nordelor.android.framework.render.state;

import com.nordelor.android.framework.drawing.sprite.Sprite;

/**
 * Pairs a sprite with the count of its users; both fields are public and mutable.
 */
public final class NodeRef {
	/** 当前对象 */
	public Sprite sprite;
	/** 引用计数 */
	public int refCount;
}
