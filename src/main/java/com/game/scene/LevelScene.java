/*
 * Shows a popup panel over the current screen, set up by an integer code. The constructor picks
 * the panel animation and the ok button's listener from the code. It adds a back button when the
 * panel has a second part, and for code 7 it loads upgrade figures from a data table and the
 * tutorial textures. tick plays the panel and makes both buttons visible once it reaches its end;
 * after that drawContent prints the upgrade numbers. While the teach1 preference is false,
 * drawExtra and tick also run a pulsing hand and tip over the ok button. onDestroy frees whatever
 * the chosen code loaded.
 */
package com.game.scene;

import com.game.core.util.BitmapFont;
import com.game.core.util.DataTable;
import com.game.core.util.Prefs;
import com.nordelor.android.framework.drawing.sprite.Sprite;
import com.nordelor.android.framework.render.Renderer2D;
import com.nordelor.android.framework.render.ref.TextureRef;
import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.button.Button;

public class LevelScene extends Screen {

	/**
	 * Direction of the hand pulse: true while handScale is rising.
	 */
	boolean growing = true;

	float handScale = 0.8F;

	/**
	 * Alpha of the tutorial tip, from 0 to 255, stepped down by tick.
	 */
	int tipAlpha = 255;

	float glowScale = 1.0F;

	/**
	 * Panel code; BackListener also reads it and reports a result to GameStage for code 1.
	 */
	int level;

	private Sprite panel;

	private TextureRef handImage;

	private TextureRef tipImage;

	private BitmapFont bigDigits;

	private BitmapFont smallDigits;

	/**
	 * cost and the stats below are filled only for code 7, and stay 0 if no table row matches.
	 */
	int cost;

	int maxBlood;

	int carAttack;

	int carAttackGap;

	public LevelScene(int level) {
		this.level = level;
		panel = new Sprite("sprite/" + Integer.toHexString(134217741) + ".sprite",
				"png/" + Integer.toHexString(117440544) + ".png");
		panel.setPosition(427, 240);
		panel.looping = false;
		Button okButton = new Button("png/" + Integer.toHexString(419430404) + ".png",
				"png/" + Integer.toHexString(419430405) + ".png");
		okButton.setText("ok");
		// Stays hidden until tick finds the panel animation at its end.
		okButton.setVisible(false);
		switch (level) {
		case 1:
			panel.setAnimation(8);
			// Frame 4 is selected so that the part positions read next come from that frame; the
			// constructor rewinds to frame 0 at the end.
			panel.setFrame(4);
			okButton.setPosition(panel.currentPartX(0), panel.currentPartY(0));
			okButton.setHoverListener(new ReviveListener(this));
			break;

		case 4:
			panel.setAnimation(17);
			panel.setFrame(4);
			okButton.setPosition(panel.currentPartX(0), panel.currentPartY(0));
			okButton.setHoverListener(new ContinueLevelListener(this));
			break;

		case 3:
			panel.setAnimation(7);
			panel.setFrame(4);
			okButton.setPosition(panel.currentPartX(0), panel.currentPartY(0));
			okButton.setHoverListener(new UnlockListener(this));
			break;

		case 5:
			panel.setAnimation(9);
			panel.setFrame(4);
			okButton.setPosition(panel.currentPartX(0), panel.currentPartY(0));
			okButton.setHoverListener(new NoMoneyShopListener(this));
			break;

		case 2:
			panel.setAnimation(6);
			panel.setFrame(4);
			okButton.setPosition(panel.currentPartX(0), panel.currentPartY(0));
			okButton.setHoverListener(new ReturnListener(this));
			break;

		case 6:
			panel.setAnimation(18);
			panel.setFrame(4);
			okButton.setPosition(panel.currentPartX(0), panel.currentPartY(0));
			okButton.setHoverListener(new PurchaseListener(this));
			break;

		case 7:
			// look up the cost of the current level and the stats of the next one
			int tab = DataTable.loadSlot(0x15000000);
			// Scans the first three table rows. The row whose column 0 equals the saved level
			// gives the cost from column 2, and the row for the next level gives columns 1, 3 and
			// 4. For saved level 1, row 1 gives the cost and row 2 gives maxBlood, carAttack and
			// carAttackGap.
			for (int i = 0; i < 3; i++)
				if (Prefs.getInt2("level", 0) == DataTable.readValueAt(tab, i, 0)) {
					cost = DataTable.readValueAt(tab, i, 2);
				} else if (Prefs.getInt2("level", 0) + 1 == DataTable.readValueAt(tab, i, 0)) {
					maxBlood = DataTable.readValueAt(tab, i, 1);
					carAttack = DataTable.readValueAt(tab, i, 3);
					carAttackGap = DataTable.readValueAt(tab, i, 4);
				}

			// The digit fonts exist only for code 7, which is why drawContent limits them to that
			// code and onDestroy checks them for null.
			bigDigits = new BitmapFont("0123456789", 24, 25, 0x19000019);
			smallDigits = new BitmapFont("0123456789", 16, 15, 0x14000003);
			panel.setAnimation(19);
			panel.setFrame(4);
			okButton.setPosition(panel.currentPartX(0), panel.currentPartY(0));
			okButton.setHoverListener(new CarUpgradeListener(this));
			break;

		case 8:
			// No frame is set here, so the part positions come from whatever frame is current
			// after setAnimation.
			panel.setAnimation(20);
			okButton.setPosition(panel.currentPartX(0), panel.currentPartY(0));
			okButton.setHoverListener(new CloseListener(this));
			break;

		case 17:
			panel.setAnimation(29);
			panel.setFrame(4);
			okButton.setPosition(panel.currentPartX(0), panel.currentPartY(0));
			okButton.setHoverListener(new ShopOpenListener(this));
			break;

		case 18:
			panel.setAnimation(30);
			okButton.setPosition(panel.currentPartX(0), panel.currentPartY(0));
			okButton.setHoverListener(new BackToTitleListener(this));
			break;

		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
			// Codes 9 to 16 map onto animations 21 to 28; for example, code 12 uses 21 + 3 = 24.
			panel.setAnimation(21 + (level - 9));
			okButton.setPosition(panel.currentPartX(0), panel.currentPartY(0));
			okButton.setHoverListener(new NoticeCloseListener(this));
			break;
		}
		addButton(okButton);
		// Part 1 of the panel gives the back button's place, so panels with a single part get only
		// the ok button.
		if (panel.getPartCount() > 1) {
			Button backBtn = new Button("png/" + Integer.toHexString(419430400) + ".png",
					"png/" + Integer.toHexString(419430401) + ".png");
			backBtn.setPosition(panel.currentPartX(1), panel.currentPartY(1));
			backBtn.setHoverListener(new BackListener(this));
			backBtn.setText("back");
			backBtn.setVisible(false);
			addButton(backBtn);
			// During the first upgrade tutorial, back is disabled and the hand and tip textures
			// are loaded for drawExtra.
			if (!Prefs.getBoolean2("teach1", false) && level == 7) {
				backBtn.setEnabled(false);
				handImage = TextureRef.load("png/" + Integer.toHexString(117440573) + ".png");
				tipImage = TextureRef.load("png/" + Integer.toHexString(117440571) + ".png");
			}
		}
		// Rewinds after the part positions were read at frame 4, so the non-looping panel plays
		// from its start.
		panel.setFrame(0);
	}

	@Override
	protected void drawContent(Renderer2D g) {
		// Dims the whole 854x480 screen with semi-transparent black before drawing the panel.
		g.setFillColor(0xAF000000);
		g.fillRect(0, 0, 854, 480);
		panel.draw(g);
		// The numbers appear only after the panel has finished animating, at parts 2 to 5. The
		// level shown is the saved level plus 1, and it is shifted 36 px right of part 2.
		if (panel.atEnd && level == 7) {
			bigDigits.drawString(g, (new StringBuilder()).append(carAttackGap).append("").toString(), panel.currentPartX(5), panel.currentPartY(5), 0, 0, 1.0F, -1, false, 0, 0);
			bigDigits.drawString(g, (new StringBuilder()).append(Prefs.getInt2("level", 0) + 1).append("").toString(), panel.currentPartX(2) + 36, panel.currentPartY(2), 0, 0, 1.0F, -1, false, 0, 0);
			bigDigits.drawString(g, (new StringBuilder()).append(maxBlood).append("").toString(), panel.currentPartX(3), panel.currentPartY(3), 0, 0, 1.0F, -1, false, 0, 0);
			smallDigits.drawString(g, (new StringBuilder()).append(cost).append("").toString(), panel.currentPartX(4), panel.currentPartY(4) + 4, 0, 0, 1.0F, -1, false, 0, 0);
		}
	}

	@Override
	protected boolean onPointerDown(int x, int y, int pointer) {
		return false;
	}

	@Override
	public void drawExtra(Renderer2D g) {
		// tutorial overlay pointing at the ok button
		if (level == 7 && !Prefs.getBoolean2("teach1", false)) {
			// Dims the screen again and redraws ok on top, so only the ok button stands out for
			// the tutorial.
			g.setFillColor(0xAF000000);
			g.fillRect(0, 0, 854, 480);
			Button okButton = findButton("ok");
			okButton.draw(g);
			// (x, y) is the ok button's centre; the tip is centred on it and the hand is placed at
			// an offset of -54, -10.
			int x = okButton.getX() + okButton.getWidth() / 2;
			int y = okButton.getY() + okButton.getHeight() / 2;
			// The tint's top byte is tipAlpha, so the tip fades out as glowScale grows.
			g.drawSpriteTransformed(tipImage, x - tipImage.getWidth() / 2, y - tipImage.getHeight() / 2, tipImage.getWidth(), tipImage.getHeight(), 0, 0, 0, 0, 0xffffff | tipAlpha << 24, glowScale);
			g.drawSpriteTransformed(handImage, x - 54, y - 10, handImage.getWidth(), handImage.getHeight(), 0, 0, 0, 0, -1, handScale);
		}
	}

	@Override
	protected boolean onKeyUp(int keyCode) {
		return false;
	}

	@Override
	protected boolean onPointerMove(int x, int y, int pointer) {
		return false;
	}

	@Override
	protected boolean onKeyDown(int keyCode) {
		return false;
	}

	@Override
	protected boolean onPointerUp(int x, int y, int pointer) {
		return false;
	}

	@Override
	protected void tick() {
		// The hand scale swings between 0.8 and 1.2 in 0.05 steps, clamped at each end. tipAlpha
		// falls from 255 by 15 and reaches exactly 0 after 17 ticks, while glowScale reaches 9.5.
		// Both then reset on the next tick. Because 255 is a multiple of 15, tipAlpha never goes
		// negative.
		if (level == 7 && !Prefs.getBoolean2("teach1", false)) {
			if (growing) {
				handScale += 0.05F;
				if (handScale >= 1.2F) {
					growing = false;
					handScale = 1.2F;
				}
			} else {
				handScale -= 0.05F;
				if (handScale <= 0.8F) {
					growing = true;
					handScale = 0.8F;
				}
			}
			if (tipAlpha > 0) {
				tipAlpha -= 15;
				glowScale += 0.5F;
			} else {
				tipAlpha = 255;
				glowScale = 1.0F;
			}
		}
		if (panel != null) {
			// Buttons are found by their text; back exists only on two-part panels, hence the null
			// checks.
			if (panel.atEnd) {
				Button okBtn = findButton("ok");
				if (okBtn != null)
					okBtn.setVisible(true);
				Button backBtn = findButton("back");
				if (backBtn != null)
					backBtn.setVisible(true);
			}
			panel.updateFrame();
		}
	}

	@Override
	protected void onDestroy() {
		// The constructor always creates panel, so it is disposed without a check; nulling it
		// makes tick skip its panel work from now on.
		panel.dispose();
		panel = null;
		if (smallDigits != null) {
			smallDigits.dispose();
			smallDigits = null;
		}
		if (bigDigits != null) {
			bigDigits.dispose();
			bigDigits = null;
		}
		if (handImage != null) {
			handImage.release();
			handImage = null;
		}
		if (tipImage != null) {
			tipImage.release();
			tipImage = null;
		}
	}

}
