package com.nordelor.android.framework.render.state;

import com.nordelor.android.framework.drawing.sprite.Sprite;

/**
 * Pairs a sprite with an index; both fields are public and mutable.
 */
public final class NodeRef {
	/** 当前对象 */
	public Sprite node;
	/** 当前索引 */
	public int index;
}
