/*
 * Runs the shop overlay as a state machine driven by the ends of the background sprite's
 * animations. State 0 opens and reveals the buy button, 1 adds a back button, 2 waits, and 3 and 4
 * play the closing animations and then clear the overlay from the parent. A touched plane slot
 * sets the selection read by BuyListener, and onResult applies a successful purchase by adding
 * planes or money and opening a LevelScene.
 */
package com.game.scene;

import com.game.core.util.Prefs;
import com.nordelor.android.framework.drawing.sprite.Sprite;
import com.nordelor.android.framework.render.Renderer2D;
import com.nordelor.android.framework.render.ref.TextureRef;
import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.button.Button;
import com.game.listener.ValueListener;

public class ShopScene extends Screen implements ValueListener{

	private Sprite planeSprite;
	Sprite background;
	private TextureRef[] planeImages;
	/**
	 * Takes values 0 to 4 and is changed only in tick() and by ShopBackListener.
	 */
	int state;
	/**
	 * Plane slot 0–3 chosen by touch; it starts at 0.
	 */
	int selectedIndex;
	public static ShopScene instance;
	
	public ShopScene() {
		instance = this;
		background = new Sprite("sprite/"+Integer.toHexString(134217741)+".sprite","png/"+Integer.toHexString(117440544)+".png");
		background.setPosition(427, 240);
		background.looping = false;
		planeSprite = new Sprite(background);
		planeSprite.setAnimation(11);
		planeSprite.setPosition(427,240);
		planeSprite.looping = false;
		// Indexes 0–3 hold the normal plane images and 4–7 the selected ones, so a chosen slot i
		// draws image i+4.
		planeImages = new TextureRef[8];
		planeImages[0] = TextureRef.load("png/"+Integer.toHexString(419430412)+".png");
		planeImages[1] = TextureRef.load("png/"+Integer.toHexString(419430406)+".png");
		planeImages[2] = TextureRef.load("png/"+Integer.toHexString(419430408)+".png");
		planeImages[3] = TextureRef.load("png/"+Integer.toHexString(419430410)+".png");
		planeImages[4] = TextureRef.load("png/"+Integer.toHexString(419430413)+".png");
		planeImages[5] = TextureRef.load("png/"+Integer.toHexString(419430407)+".png");
		planeImages[6] = TextureRef.load("png/"+Integer.toHexString(419430409)+".png");
		planeImages[7] = TextureRef.load("png/"+Integer.toHexString(419430411)+".png");
		buyButton = new Button("png/"+Integer.toHexString(419430404)+".png","png/"+Integer.toHexString(419430405)+".png");
		buyButton.setHoverListener(new BuyListener(this));
		buyButton.setText("buy");
		buyButton.setVisible(false);
		buyButton.setPosition(planeSprite.currentPartX(4),planeSprite.currentPartY(4));
		addButton(buyButton);
	}

	@Override
	protected void drawContent(Renderer2D dc) {
		// Planes are drawn only in states 1 to 3, so none appear during opening or the final
		// animation.
		if (state < 4 && state > 0) {
			//中间动画
			planeSprite.draw(dc);
			
			for (int i = 0; i < 4; i++) {
				if (selectedIndex == i) {
					dc.drawSprite(planeImages[i+4], planeSprite.currentPartX(i), planeSprite.currentPartY(i));
				}else {
					dc.drawSprite(planeImages[i], planeSprite.currentPartX(i), planeSprite.currentPartY(i));
				}
			}
		}
		
	}

	@Override
	protected boolean onPointerDown(int x, int y, int pointerId) {
		for (int i = 0; i < 4; i++) {
			// Tests a 1x1 rectangle at the touch point against each plane part; the first hit wins
			// and switches the plane animation to 11 plus the slot.
			if (Sprite.overlaps(planeSprite.currentPartX(i), planeSprite.currentPartY(i), planeSprite.currentPartWidth(i), planeSprite.currentPartHeight(i), x, y, 1, 1)) {
				this.selectedIndex = i;
				planeSprite.setAnimation(selectedIndex + 11);
				break;
			}
		}
		return false;
	}

	@Override
	protected boolean onPointerUp(int x, int y, int pointerId) {
		
		return false;
	}

	@Override
	protected boolean onPointerMove(int x, int y, int pointerId) {
		return false;
	}

	@Override
	protected boolean onKeyDown(int keyCode) {
		return false;
	}

	@Override
	protected boolean onKeyUp(int keyCode) {
		return false;
	}

	public static Button buyButton;
	
	@Override
	protected void drawExtra(Renderer2D dc) {
		background.draw(dc);
		// Buttons are found by their text, so the back and buy buttons must keep the texts back
		// and buy.
		Button back = findButton("back");
		if (back != null) {
			back.draw(dc);
		}
	}
	
	@Override
	protected void tick() {
		switch (state) {
		case 0:
			//armory
			if (background.atEnd) {
				findButton("buy").setVisible(true);
				background.setAnimation(2);
				state = 1;
			}
			break;
		case 1:
			if (background.atEnd) {
				Button backButton = new Button("png/"+Integer.toHexString(419430429)+".png","png/"+Integer.toHexString(419430428)+".png");
				backButton.setPosition(background.currentPartX(0),background.currentPartY(0));
				backButton.setHoverListener(new ShopBackListener(this));
				backButton.setText("back");
				addButton(backButton);
				state = 2;
			}
			break;
		case 3:
			//back
			if (background.atEnd) {
				background.setAnimation(1);
				releaseAllButtons();
				state = 4;
			}
			break;
		case 4:
			//main menu
			if (background.atEnd) {
				// Returning right after clearing skips updateFrame on a background that is no
				// longer shown.
				parent.clearOverlay();
				return;
			}
			break;
		default:
			break;
		}
		// Advances the background every tick so the current animation eventually reaches atEnd.
		background.updateFrame();
	}

	@Override
	public void onResult(boolean success, int value) {
		if (success) {
			switch (value) {
			// Value 1 adds three planes; 2, 3 and 4 add 3000, 12000 and 30000 money to both the
			// saved total and GameStage.earnedMoney, and each opens its own LevelScene.
			case 1:
				Prefs.putInt("planenum", Prefs.getInt2("planenum", 0)+3);
				//升级
				setOverlay(new LevelScene(14));
				break;
			case 2:
				//金币
				Prefs.putInt("money", Prefs.getInt2("money", 0)+3000);
				GameStage.earnedMoney += 3000;
				setOverlay(new LevelScene(10));
				break;
			case 3:
				//金币
				Prefs.putInt("money", Prefs.getInt2("money", 0)+12000);
				GameStage.earnedMoney += 12000;
				setOverlay(new LevelScene(11));
				break;
			case 4:
				//金币
				Prefs.putInt("money", Prefs.getInt2("money", 0)+30000);
				GameStage.earnedMoney += 30000;
				setOverlay(new LevelScene(12));
				break;
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Also clears the static instance and buyButton so they no longer refer to this shop.
		for (int i = 0; i < planeImages.length; i++) {
			planeImages[i].release();
			planeImages[i] = null;
		}
		planeImages = null;
		background.dispose();
		background = null;
		instance = null;
		buyButton = null;
	}
	
}
