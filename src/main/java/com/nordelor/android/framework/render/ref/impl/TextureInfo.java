/*
 * Holds the data for one texture as mutable fields: name, id, sizes and source bitmap, plus text,
 * size and color for text textures.
 */
package com.nordelor.android.framework.render.ref.impl;

import android.graphics.Bitmap;

public class TextureInfo {
	public String name;
	public int textureId;
	public int width, height;
	public int potWidth, potHeight;
	public Bitmap bitmap;
	public boolean isText, isBlank;
	public String text;
	public int textSize, color;
}
