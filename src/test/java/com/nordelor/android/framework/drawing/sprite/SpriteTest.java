/*
 * Disposing a copy of a sprite, or a sprite whose sheet path does not exist, must leave the first
 * sprite's texture unreleased, so that only a's own dispose at the end may free it.
 */
package com.nordelor.android.framework.drawing.sprite;

import static org.junit.Assert.assertFalse;

import com.telmevel.cmcc.GameTest;

import org.junit.Test;

/** Sprites built from the game's sheets the way its screens build them (here the stage's bomb). */
public class SpriteTest extends GameTest {
	@Test
	public void aCopyOrASheetThatFailedToLoadIsDisposedWithoutTakingTheTexture() {
		Sprite a = new Sprite("sprite/8000011.sprite", "png/7000030.png");
		new Sprite(a).dispose();
		new Sprite("sprite/none", "png/7000030.png").dispose();
		assertFalse(a.texture.released);
		a.dispose();
	}
}
