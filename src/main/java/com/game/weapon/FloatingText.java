/*
 * Shows a shared texture that pops in at a growing scale, then rises and fades; update() drives
 * the motion and isExpired() reports when alpha reaches zero.
 */
package com.game.weapon;

import com.game.core.util.BitmapFont;
import com.nordelor.android.framework.render.Renderer2D;
import com.nordelor.android.framework.render.ref.TextureRef;

public class FloatingText {
	int alpha;
	BitmapFont font;
	String text;
	int x;
	int y;
	float scale;
	int offsetY;
	float growth;
	boolean visible;
	/**
	 * Loaded by the first instance and shared by all later ones.
	 */
	public static TextureRef sprite;

	public FloatingText(BitmapFont paramFont, String paramText, int paramX, int paramY, boolean paramVisible) {
		if (sprite == null) {
			sprite = TextureRef.load("png/"+Integer.toHexString(0x0700002B)+".png");
		}
		visible = paramVisible;
		font = paramFont;
		text = paramText;
		x = paramX;
		y = paramY;
		alpha = 255;
		scale = 0.8F;
	}

	/**
	 * growth steps by 0.2, so over about five updates scale climbs from 0.8 toward 1.2 and then
	 * snaps to 1.0. Once offsetY reaches -100 after ten rises, alpha drops by 15 per update and
	 * reaches 0 after 17 updates.
	 */
	public void update() {
		if (growth < 1.0F) {
			growth += 0.2F;
			scale += 0.08F;
		} else {
			offsetY -= 10;
			scale = 1.0f;
		}
		if ((offsetY <= -100) && (alpha > 0))
			alpha -= 15;
	}

	public void render(Renderer2D g) {
		if (visible && offsetY >= -10) {
			g.drawSpriteTransformed(sprite,
					x - sprite.getWidth()/2, y - sprite.getHeight(),
					sprite.getWidth(), sprite.getHeight(),
					0, 0, 0, 0, -1, scale);
		}
	}

	public boolean isExpired() {
		return alpha <= 0;
	}
}
