/*
 * Shows the end-of-level result. For a small level the constructor grades remaining health into
 * one to three stars, pays only the reward not earned before, and places the next and skip buttons
 * at frame sprite parts. tick() counts money, kills and grade upward and pops stars in one at a
 * time while looping music plays; a touch jumps every counter to its target. At a set level it can
 * also post a payment request, whose outcome arrives through onResult.
 */
package com.game.scene;

import android.os.Message;

import com.game.core.util.BitmapFont;
import com.game.core.util.Prefs;
import com.nordelor.android.framework.drawing.sprite.Sprite;
import com.nordelor.android.framework.render.Renderer2D;
import com.nordelor.android.framework.render.ref.TextureRef;
import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.button.Button;
import com.game.listener.ValueListener;
import com.telmevel.cmcc.MainActivity;

public class ResultScene extends Screen implements ValueListener{
	public ResultScene(boolean big) {
		instance = this;
		backgroundSprite = new Sprite("sprite/" + Integer.toHexString(134217741) + ".sprite",
				"png/" + Integer.toHexString(117440544) + ".png");
		backgroundSprite.setPosition(427, 240);
		backgroundSprite.looping = false;
		backgroundSprite.setAnimation(2);
		backgroundSprite.setFrame(5);
		frameSprite = new Sprite(backgroundSprite);
		frameSprite.setAnimation(big?16:15);
		frameSprite.setPosition(427, 240);
		frameSprite.looping = false;
		bigLevel = big;
		starImage = TextureRef.load("png/" + Integer.toHexString(419430424) + ".png");
		numberFont = new BitmapFont("0123456789", 24, 25, 419430425);
		Button nextButton = new Button("png/"+Integer.toHexString(419430414)+".png","png/"+Integer.toHexString(419430415)+".png");
		nextButton.setHoverListener(new LevelAdvanceListener(this));
		if (!big) {
			//计算最小金币
			int percent = Prefs.getInt2("blood", 0)*100/Prefs.getInt2("curblood", 0);
			int starsBefore = Prefs.getInt2(Prefs.getInt2("levelid", 0)+"star", 0);
			if (percent >= 80) {
				//三星
				if (Prefs.getInt2(Prefs.getInt2("levelid", 0)+"star", 0)<3) {
					// Pays only the gap over the reward for stars already held; for example, star3
					// 300 minus star1 100 pays 200 when going from one to three stars.
					starBonus = Prefs.getInt2("star3", 0)-Prefs.getInt2("star"+starsBefore, 0);
					Prefs.putInt(Prefs.getInt2("levelid", 0)+"star", 3);
				}
				starCount = 3;
			}else if (percent >= 50) {
				//二星
				if (Prefs.getInt2(Prefs.getInt2("levelid", 0)+"star", 0)<2) {
					starBonus = Prefs.getInt2("star2", 0)-Prefs.getInt2("star"+starsBefore, 0);
					Prefs.putInt(Prefs.getInt2("levelid", 0)+"star", 2);
				}
				starCount = 2;
			}else  {
				//一星
				if (Prefs.getInt2(Prefs.getInt2("levelid", 0)+"star", 0)<1) {
					starBonus = Prefs.getInt2("star1", 0);
					Prefs.putInt(Prefs.getInt2("levelid", 0)+"star", 1);
				}
				starCount = 1;
			}
			// starBonus stays 0 unless the grade beats the saved one, so money only grows on
			// improvement.
			Prefs.putInt("money", Prefs.getInt2("money", 0)+starBonus);
			Button skip = new Button("png/"+Integer.toHexString(419430427)+".png","png/"+Integer.toHexString(419430426)+".png");
			skip.setHoverListener(new ResultNextListener(this));
			skip.setPosition(frameSprite.currentPartX(7), frameSprite.currentPartY(7));
			addButton(skip);
		}
		// Parts 6 and 7 of the frame sprite give the next and skip button positions; parts 0–2
		// hold the stars and 3–5 the numbers.
		nextButton.setPosition(frameSprite.currentPartX(6), frameSprite.currentPartY(6));
		addButton(nextButton);
		starScale = 3;
		// Until jihuo is saved as true, a small-level result posts payment request 0 at level 2
		// when MainActivity.enabled is set, and at level 1 otherwise; onResult receives the
		// answer.
		if (!bigLevel && !Prefs.getBoolean2("jihuo", false)) {//先支付判断
			if (MainActivity.enabled && Prefs.getInt2("levelid", 0) == 2) {
				MainActivity.payResult = this;
				MainActivity.payIndex = 0;
				Message message = new Message();
				message.what = 0;
				MainActivity.postMessage(message);
			}else if (!MainActivity.enabled && Prefs.getInt2("levelid", 0) == 1) {
					MainActivity.payResult = this;
					MainActivity.payIndex = 0;
					Message message = new Message();
					message.what = 0;
					MainActivity.postMessage(message);
			}
		}
	}





	private Sprite backgroundSprite;
	private Sprite frameSprite;
	private TextureRef starImage;
	private BitmapFont numberFont;
	private int animatedGrade;
	private int animatedMoney;
	private int animatedKill;
	private boolean bigLevel;
	private int starBonus;
	private int shownStars;
	private int starCount;
	private float starScale;
	public static ResultScene instance;
	
	@Override
	protected void drawContent(Renderer2D dc) {
		frameSprite.draw(dc);
		backgroundSprite.draw(dc);
		// The star now appearing is drawn scaled at slot shownStars, and the earlier ones at
		// normal size.
		if (shownStars < starCount) {
			dc.drawSpriteTransformed(starImage, frameSprite.currentPartX(shownStars), frameSprite.currentPartY(shownStars),
					starImage.getWidth(), starImage.getHeight(), 0, 0, 0, 0, 0xFFFFFFFF, starScale);
		}
		for (int i = 0; i < shownStars; i++) {
			dc.drawSprite(starImage, frameSprite.currentPartX(i), frameSprite.currentPartY(i));
		}
		numberFont.drawString(dc, animatedMoney+"", frameSprite.currentPartX(3), frameSprite.currentPartY(3), 0, 0, 1, -1, false, 0, 0);
		numberFont.drawString(dc, animatedKill+"", frameSprite.currentPartX(4), frameSprite.currentPartY(4), 0, 0, 1, -1, false, 0, 0);
		numberFont.drawString(dc, animatedGrade+"", frameSprite.currentPartX(5), frameSprite.currentPartY(5), 0, 0, 1, -1, false, 0, 0);
	}

	@Override
	public void onResult(boolean success, int value) {
		// Value 0 saves jihuo, so the constructor stops asking; failures and other values are
		// ignored.
		if (success) {
			switch (value) {
			case 0:
				Prefs.putBoolean("jihuo", true);
				System.out.println("激活");
				break;

			default:
				break;
			}
		}
	}
	
	private boolean touched;
	
	@Override
	protected boolean onPointerDown(int x, int y, int pointerId) {
		// Only sets a flag; tick() reads it to finish the count-up.
		touched = true;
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

	/**
	 * Stays -1 until the music starts on the first tick, and is set to 0 once counting ends.
	 */
	int soundId = -1;
	@Override
	protected void tick() {
		if (soundId == -1) {
			soundId = playSound("ogg/" + Integer.toHexString(234881050) + ".ogg", true, 0);
		}
		if (animatedMoney < starBonus) {
			// Counts in steps of 10 and can overshoot: a starBonus of 25 ends showing 30.
			animatedMoney += 10;
		}
		if (animatedKill < Prefs.getInt2("kill", 0)) {
			animatedKill += 1;
		}
		// Grade rises by 5 until it is within 5 of the target, then snaps to it exactly.
		if (animatedGrade < Prefs.getInt2("grade", 0)-5) {
			animatedGrade += 5;
		} else {
			animatedGrade = Prefs.getInt2("grade", 0);
		}
		if (shownStars < starCount) {
			// Scale drops by 0.2 per tick from 3, so each star takes about ten ticks before the
			// next one starts.
			if (starScale > 1) {
				starScale -= 0.2f;
			} else {
				starScale = 3;
				shownStars++;
			}
		}
		if (animatedMoney >= starBonus && animatedKill >= Prefs.getInt2("kill", 0) && animatedGrade >= Prefs.getInt2("grade", 0)
				&& shownStars >= starCount) {
			// 0, which no stream has, keeps the counting loop from starting again.
			stopSound(soundId);
			soundId = 0;
		}
		// The flag is never cleared, so after one touch every later tick holds the counters at
		// their targets.
		if (touched) {
			animatedMoney = starBonus;
			animatedKill = Prefs.getInt2("kill", 0);
			animatedGrade = Prefs.getInt2("grade", 0);
			shownStars = starCount;
		}
	}

	@Override
	protected void onDestroy() {
		backgroundSprite.dispose();
		backgroundSprite = null;
		starImage.release();
		starImage = null;
		numberFont.dispose();
		numberFont = null;
	}
}
