/*
 * Title screen that plays an optional timed intro, then a tap-to-start hint, an animated start
 * sprite and sliding menu buttons. Progress lives in the int state, which tick advances on each
 * call while the draw methods render from it. The intro states run beside an overlay sequence that
 * fades six images in turn and sets state to 98 when done; the skip button and the skipIntro flag
 * jump to 98 at once. From 98, tick waits for the mascot animation, a tap and the start animation,
 * then builds and slides the buttons; the pointer handlers only set flags that tick reads.
 */
package com.game.scene;

import com.game.core.util.Prefs;
import com.nordelor.android.framework.drawing.sprite.Sprite;
import com.nordelor.android.framework.render.Renderer2D;
import com.nordelor.android.framework.render.ref.TextureRef;
import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.button.Button;
import com.telmevel.cmcc.MainActivity;

public class StartScene extends Screen {
	/**
	 * Static, so the constructor's initFirearms call is skipped by later StartScene instances
	 * while this stays true.
	 */
	public static boolean assetsLoaded = false;
	/**
	 * Package-private so SkipListener can stop it; -1 means no sound is tracked, which
	 * SkipListener checks before stopping.
	 */
	int introSoundId = -1; // Sound ID for startup audio
	/**
	 * Intro images: 0 scrolls in states 0 to 2, 2 is zoomed in state 2, 1 scrolls in states 3 to
	 * 5, and 3 to 8 are the six overlays indexed by glowIndex + 3.
	 */
	private TextureRef[] frames;
	/**
	 * Set by onPointerUp on a completed tap of the start sprite; tick then plays the tap sound and
	 * queues the level transition instead of animating.
	 */
	private boolean startTapped;
	/**
	 * Offset of the scrolling image, drawn at scrollY + 70: at -(height - 340) its bottom sits at
	 * y 410, and at 0 its top sits at y 70, the two edges of the strip between the bands.
	 */
	private int scrollY;

	private int sfxId;

	/**
	 * Scale of frames[2] in state 2, grown from 1.0 to 10.0 by 0.5 per tick, so 18 ticks.
	 */
	private float zoomScale;
	/**
	 * Alpha of the full-screen fade: white 255 to 0 in state 3, black 0 to 255 in state 5 and back
	 * to 0 in state 6; steps of 5 take 51 ticks and land exactly on both ends.
	 */
	private int fadeAlpha;
	/**
	 * Ticks the current overlay has held at full alpha; the 35th ends the hold.
	 */
	private int pulseTicks;
	/**
	 * Alpha of the current overlay; steps of 15 up and 5 down both divide 255, so it stays within
	 * 0 to 255 for the alpha byte.
	 */
	private int glowAlpha;
	/**
	 * Which of the six overlays is showing, 0 to 5; reaching 6 ends the intro.
	 */
	private int glowIndex;
	/**
	 * Height of each black band: at 240 the two cover the whole 480-pixel screen, and state 0
	 * shrinks them to 70, leaving a 340-pixel strip.
	 */
	private int bandHeight;
	private boolean introTouched;
	/**
	 * Counts ticks in state 99 for the hint blink.
	 */
	private int blinkCounter;
	/**
	 * Package-private for SkipListener; set in state 3 and reset to -1 when state 5 ends.
	 */
	int logoSoundId = -1; // Sound ID for the second intro scroll
	private Sprite mascotSprite;
	/**
	 * Package-private so SkipListener can jump to 98; states 1, 2 and 4 to 7 are the scroll, zoom,
	 * fade and hold steps traced in tick.
	 */
	int state; // 0: Shrink the black bands
						// 3: Flash fade transition
						// 98: Wait for the mascot animation to end
						// 99: Wait for tap to start
						// 100: Animate the start button, then create the menu buttons
						// 101: Button slide-in animation

	private TextureRef hintImage;
	/**
	 * Set by a press that began on the start sprite; a release counts as a tap only while this is
	 * set and the pointer is still on the sprite.
	 */
	private boolean startTouched;
	/**
	 * Drawn by drawExtra from state 100; animation 1 plays in state 100, and animation 2 follows
	 * once it ends.
	 */
	private Sprite startSprite;
	private int buttonX = 427; // Start X of the sliding menu buttons
	private boolean glowRising = true; // Glow alpha state: true = rising, false = falling

	/**
	 * With skipIntro true the intro is skipped: frames stays null and no skip button exists, so
	 * paint and onDestroy must check frames for null.
	 */
	public StartScene(boolean skipIntro) {
		// Initialize resources
		if (!assetsLoaded) {
			// Runs only while assetsLoaded is false; setting the flag right after keeps later
			// instances from repeating it.
			MainActivity.initFirearms();
			assetsLoaded = true;
		}

		// Preload sound resources
		Screen.loadSound("ogg/" + Integer.toHexString(234881050) + ".ogg");
		Screen.loadSound("ogg/" + Integer.toHexString(234881042) + ".ogg");
		Screen.loadSound("ogg/" + Integer.toHexString(234881087) + ".ogg");
		Screen.loadSound("ogg/" + Integer.toHexString(234881103) + ".ogg");
		Screen.loadSound("ogg/" + Integer.toHexString(234881082) + ".ogg");

		if (!skipIntro) {
			playMusic("ogg/" + Integer.toHexString(234881084) + ".ogg", true);
			frames = new TextureRef[9];
			frames[0] = TextureRef.load("png/" + Integer.toHexString(369098764) + ".png");
			frames[1] = TextureRef.load("png/" + Integer.toHexString(369098765) + ".png");
			frames[2] = TextureRef.load("png/" + Integer.toHexString(369098763) + ".png");
			frames[3] = TextureRef.load("png/" + Integer.toHexString(369098766) + ".png");
			frames[4] = TextureRef.load("png/" + Integer.toHexString(369098767) + ".png");
			frames[5] = TextureRef.load("png/" + Integer.toHexString(369098768) + ".png");
			frames[6] = TextureRef.load("png/" + Integer.toHexString(369098769) + ".png");
			frames[7] = TextureRef.load("png/" + Integer.toHexString(369098770) + ".png");
			frames[8] = TextureRef.load("png/" + Integer.toHexString(369098762) + ".png");

			// Initialize transition state variables
			bandHeight = 240;
			// Starts the image with its bottom at y 410 so state 1 can scroll it down to 0; a
			// 700-pixel image, for example, starts at -360 and takes 180 ticks at 2 per tick.
			scrollY = -(frames[0].getHeight() - 340);
			zoomScale = 1.0F;
			fadeAlpha = 255;

			// Add skip button to the screen
			Button skipButton = new Button("png/" + Integer.toHexString(369098773) + ".png",
					"png/" + Integer.toHexString(369098774) + ".png");
			// The text "skip" is the name SkipListener and tick pass to removeButton.
			skipButton.setPosition(779, 10);
			skipButton.setText("skip");
			skipButton.setHoverListener(new SkipListener(this));
			addButton(skipButton);
		} else {
			// Skip the intro and go directly to state 98
			state = 98;
			// The same looping track that SkipListener and the end of the overlay sequence start
			// on reaching 98.
			playMusic("ogg/" + Integer.toHexString(218103809) + ".ogg", true);
		}

		// Load the “Start” button sprite
		startSprite = new Sprite(
				"sprite/" + Integer.toHexString(369098772) + ".sprite",
				"png/" + Integer.toHexString(369098771) + ".png");
		startSprite.setAnimation(1);
		hintImage = TextureRef.load("png/" + Integer.toHexString(436207617) + ".png");
		mascotSprite = new Sprite(
				"sprite/" + Integer.toHexString(369098752) + ".sprite",
				"png/" + Integer.toHexString(369098761) + ".png");
		// Center of the 854x480 screen.
		mascotSprite.setPosition(427, 240);
	}

	@Override
	protected void drawContent(Renderer2D renderer) {
		// Draw background graphics and cinematics
		switch (state) {
		// First image behind the bands; 0xff000000 is opaque black.
		case 0:
		case 1:
			renderer.drawSprite(frames[0], 0, scrollY + 70);

			renderer.setFillColor(0xff000000);
			renderer.fillRect(0, 0, 854, bandHeight);
			renderer.fillRect(0, 480 - bandHeight, 854, bandHeight);
			break;
		case 2:
			renderer.drawSprite(frames[0], 0, scrollY + 70);
			// Zoomed image centered on (400, 300); color -1 is 0xFFFFFFFF, opaque white, and
			// zoomScale enlarges it each tick.
			renderer.drawSpriteTransformed(frames[2],
					400 - frames[2].getWidth() / 2,
					300 - frames[2].getHeight() / 2,
					frames[2].getWidth(), frames[2].getHeight(), 0, 0, 0, 0, -1, zoomScale);
			renderer.setFillColor(0xff000000);
			renderer.fillRect(0, 0, 854, bandHeight);
			renderer.fillRect(0, 480 - bandHeight, 854, bandHeight);
			break;
		case 3:
			renderer.drawSprite(frames[1], 0, scrollY + 70);
			renderer.setFillColor(0xff000000);
			renderer.fillRect(0, 0, 854, bandHeight);
			renderer.fillRect(0, 480 - bandHeight, 854, bandHeight);
			// White with alpha fadeAlpha: solid at 255, then clearing over state 3 to reveal the
			// second image.
			renderer.setFillColor(fadeAlpha << 24 | 0xffffff);
			renderer.fillRect(0, 0, 854, 480);
			break;
		case 4:
			renderer.drawSprite(frames[1], 0, scrollY + 70);
			renderer.setFillColor(0xff000000);
			renderer.fillRect(0, 0, 854, bandHeight);
			renderer.fillRect(0, 480 - bandHeight, 854, bandHeight);
			break;
		case 5:
			renderer.drawSprite(frames[1], 0, scrollY + 70);
			renderer.setFillColor(0xff000000);
			renderer.fillRect(0, 0, 854, bandHeight);
			renderer.fillRect(0, 480 - bandHeight, 854, bandHeight);
			// Black with alpha fadeAlpha, darkening to solid black over state 5.
			renderer.setFillColor(fadeAlpha << 24);
			renderer.fillRect(0, 0, 854, 480);
			break;
		case 6:
			mascotSprite.draw(renderer);
			renderer.setFillColor(0xff000000);
			renderer.fillRect(0, 0, 854, bandHeight);
			renderer.fillRect(0, 480 - bandHeight, 854, bandHeight);
			// The same black overlay, fading out over state 6 to reveal the mascot.
			renderer.setFillColor(fadeAlpha << 24);
			renderer.fillRect(0, 0, 854, 480);
			break;
		case 7:
			mascotSprite.draw(renderer);
			renderer.setFillColor(0xff000000);
			renderer.fillRect(0, 0, 854, bandHeight);
			renderer.fillRect(0, 480 - bandHeight, 854, bandHeight);
			break;
		case 8:
			mascotSprite.draw(renderer);
			renderer.setFillColor(0xff000000);
			renderer.fillRect(0, 0, 854, bandHeight);
			renderer.fillRect(0, 480 - bandHeight, 854, bandHeight);
			break;
		// States 98 and up show only the mascot, with no bands.
		default:
			mascotSprite.draw(renderer);
			break;
		}

		// Draw the current fading overlay image of the intro
		if (state < 98 && glowIndex < 6 && frames != null) {
			// The enclosing check keeps glowIndex + 3 within frames[3..8] and skips drawing when
			// frames is null; each overlay is centered horizontally at y 432 and tinted white with
			// alpha glowAlpha.
			renderer.drawSpriteTransformed(frames[glowIndex + 3],
					427 - frames[glowIndex + 3].getWidth() / 2,
					432,
					frames[glowIndex + 3].getWidth(), frames[glowIndex + 3].getHeight(),
					0, 0, 0, 0, glowAlpha << 24 | 0xffffff, 1.0f);
		}

		// In state 99, draw the blinking hint image
		if (state == 99 && (blinkCounter / 3) % 2 == 0) {
			// Drawn while blinkCounter / 3 is even, so 3 ticks on and 3 off (counts 0 to 2 draw, 3
			// to 5 do not); centered, with its bottom 50 pixels above the screen bottom.
			renderer.drawSprite(hintImage,
					427 - hintImage.getWidth() / 2,
					480 - hintImage.getHeight() - 50);
		}
	}

	@Override
	protected boolean onPointerDown(int x, int y, int pointerId) {
		// Detect pointer down events to trigger scene changes
		if (state == 99) {
			// Any touch position counts in state 99.
			introTouched = true;
		}
		// The start sprite only takes presses after its entrance animation (state 101), hit-tested
		// as a 1x1 rectangle at the pointer.
		if (state > 100 && Sprite.overlaps(startSprite.getMinX(), startSprite.getMinY(),
				startSprite.getWidth(), startSprite.getHeight(), x, y, 1, 1)) {
			startTouched = true;
		}
		return false;
	}

	@Override
	protected boolean onPointerUp(int x, int y, int pointerId) {
		if (state > 100) {
			// A tap needs both press and release on the sprite; startTouched is cleared on every
			// release, so a drag off the sprite or a press elsewhere does not count.
			if (startTouched && Sprite.overlaps(startSprite.getMinX(),
					startSprite.getMinY(), startSprite.getWidth(), startSprite.getHeight(), x, y, 1, 1)) {
				startTapped = true;
			}
			startTouched = false;
		}
		return false;
	}

	@Override
	public void drawExtra(Renderer2D renderer) {
		// Draw the “Start” button
		if (state >= 100) {
			// The pointer hit tests read this position.
			startSprite.setPosition(427, 353);
			startSprite.draw(renderer);
		}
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

	@Override
	protected void onDestroy() {
		// Release texture resources
		if (frames != null) {
			for (int i = 0; i < frames.length; i++) {
				frames[i].release();
				frames[i] = null;
			}
			frames = null;
		}
		Screen.stopSound(introSoundId);
		Screen.stopSound(logoSoundId);
		// The sprites and hint image are always created in the constructor, so they are released
		// without null checks.
		mascotSprite.dispose();
		mascotSprite = null;
		hintImage.release();
		hintImage = null;
		startSprite.dispose();
		startSprite = null;
	}

	@Override
	protected void tick() {
		// After a tap, this branch plays the tap sound and queues LevelStartListener, and no
		// animation advances on that tick.
		if (startTapped) {
			Screen.playSound("ogg/" + Integer.toHexString(234881042) + ".ogg", false, 0);
			MainActivity.activity.queueTransition(new LevelStartListener(this));
		} else {
			// Update the mascot animation frame once per tick
			mascotSprite.updateFrame();

			// Fade the overlay images in and out one after another
			if (state > 0 && state < 98) {
				// Runs only in states 1 to 97. Per overlay: rise 15 per tick (17 ticks), hold 35,
				// fall 5 per tick (51), then one tick to advance, so 104 ticks each and 624 for
				// all six.
				if (glowRising) {
					if (glowAlpha < 255) {
						glowAlpha += 15;
					} else {
						pulseTicks++;
						if (pulseTicks > 34) {
							pulseTicks = 0;
							glowRising = false;
						}
					}
				} else {
					if (glowAlpha > 0) {
						glowAlpha -= 5;
					} else {
						glowRising = true;
						glowIndex++;
						// After the sixth overlay the intro ends as if skipped, however far states
						// 1 to 7 have got: the skip button is removed, "firstin" is stored as true
						// and the looping track starts.
						if (glowIndex >= 6) {
							removeButton("skip");
							Prefs.putBoolean("firstin", true);
							state = 98;
							playMusic("ogg/" + Integer.toHexString(218103809) + ".ogg", true);
						}
					}
				}
			}

			switch (state) {
			case 0:
				// The bands shrink by 3 per tick; 240 reaches 69 on the 57th tick and is clamped
				// to 70, which starts the tracked intro sound and state 1.
				if (bandHeight > 70) {
					bandHeight -= 3;
					if (bandHeight <= 70) {
						bandHeight = 70;
						state = 1;
						introSoundId = Screen.playSound("ogg/" + Integer.toHexString(234881087) + ".ogg", false, 0);
					}
				}
				break;
			case 1:
				// Scrolls the first image down 2 per tick until its top reaches y 70; then the
				// intro sound is stopped and its id reset to -1 for SkipListener, and the next
				// sound starts untracked.
				if (scrollY < 0) {
					scrollY += 2;
					if (scrollY >= 0) {
						scrollY = 0;
						state = 2;
						Screen.stopSound(introSoundId);
						introSoundId = -1;
						Screen.playSound("ogg/" + Integer.toHexString(234881103) + ".ogg", false, 0);
					}
				}
				break;
			case 2:
				// 18 steps of 0.5 reach exactly 10.0, and the following tick moves to state 3.
				if (zoomScale < 10.0F) {
					zoomScale += 0.5F;
				} else {
					state = 3;
					scrollY = 0;
				}
				break;
			case 3:
				if (fadeAlpha > 0) {
					fadeAlpha -= 5;
				} else {
					// Once the white fade reaches 0, this sound's id is kept so state 5 and
					// SkipListener can stop it.
					logoSoundId = Screen.playSound("ogg/" + Integer.toHexString(234881082) + ".ogg", false, 0);
					state = 4;
				}
				break;
			case 4:
				// Scrolls the second image up 2 per tick from 0 to -(height - 340); a 600-pixel
				// image, for example, ends at -260 after 130 ticks.
				if (scrollY > -(frames[1].getHeight() - 340)) {
					scrollY -= 2;
					if (scrollY <= -(frames[1].getHeight() - 340)) {
						scrollY = -(frames[1].getHeight() - 340);
						state = 5;
					}
				}
				break;
			case 5:
				// At full black, the state 3 sound stops and the mascot starts animation 3 behind
				// the overlay.
				if (fadeAlpha < 255) {
					fadeAlpha += 5;
				} else {
					Screen.stopSound(logoSoundId);
					logoSoundId = -1;
					state = 6;
					mascotSprite.setAnimation(3);
				}
				break;
			case 6:
				// After this fade, state 7 has no case and holds until the overlay sequence sets
				// 98.
				if (fadeAlpha > 0) {
					fadeAlpha -= 5;
				} else {
					state = 7;
				}
				break;
			case 98:
				// Wait for the mascot animation to complete, then switch its animation
				if (mascotSprite.atEnd) {
					mascotSprite.setAnimation(1);
					state = 99;
				}
				break;
			case 99:
				// Wait for user tap to continue
				if (introTouched) {
					// A tap moves on to the start animation; the hint is drawn only in state 99,
					// so it disappears.
					state = 100;
				} else {
					blinkCounter++;
				}
				break;
			case 100:
				// Button entrance animation state
				startSprite.updateFrame();
				// When animation 1 ends, animation 2 starts and the menu buttons are created, all
				// at buttonX - 40 = 387 and disabled until the slide finishes.
				if (startSprite.atEnd) {
					startSprite.setAnimation(2);
					state = 101;

					// Initialize “More Games” button
					Button moreGameButton = new Button(
							"png/" + Integer.toHexString(369098755) + ".png",
							"png/" + Integer.toHexString(369098756) + ".png");
					moreGameButton.setText("moregame");
					moreGameButton.setPosition(buttonX - 40, 363);
					moreGameButton.setEnabled(false);
					moreGameButton.setHoverListener(new NoopButtonListener(this));
					addButton(moreGameButton);

					// Initialize “Help” button
					Button helpButton = new Button(
							"png/" + Integer.toHexString(369098753) + ".png",
							"png/" + Integer.toHexString(369098754) + ".png");
					helpButton.setText("help");
					helpButton.setPosition(buttonX - 40, 363);
					helpButton.setEnabled(false);
					helpButton.setHoverListener(new HelpButtonListener(this));
					addButton(helpButton);

					// Initialize “About” button
					Button aboutButton = new Button(
							"png/" + Integer.toHexString(369098757) + ".png",
							"png/" + Integer.toHexString(369098758) + ".png");
					aboutButton.setText("about");
					aboutButton.setPosition(buttonX - 40, 363);
					aboutButton.setEnabled(false);
					aboutButton.setHoverListener(new AboutButtonListener(this));
					addButton(aboutButton);

					// Initialize “Exit” button
					Button exitButton = new Button(
							"png/" + Integer.toHexString(369098760) + ".png",
							"png/" + Integer.toHexString(369098759) + ".png");
					exitButton.setText("exit");
					exitButton.setPosition(buttonX - 40, 363);
					exitButton.setEnabled(false);
					exitButton.setHoverListener(new ExitButtonListener(this));
					addButton(exitButton);

					// Initialize “Sound On” button
					Button soundButton = new Button(
							"png/" + Integer.toHexString(419430421) + ".png");
					soundButton.setText("sound");
					soundButton.setEnabled(false);
					soundButton.setHoverListener(new SoundButtonListener(this));
					soundButton.setPosition(buttonX - 40, 363);
					addButton(soundButton);

					// Initialize “Sound Off” button
					Button soundPauseButton = new Button(
							"png/" + Integer.toHexString(419430422) + ".png");
					soundPauseButton.setText("soundpause");
					soundPauseButton.setEnabled(false);
					soundPauseButton.setHoverListener(new SoundPauseButtonListener(this));
					soundPauseButton.setPosition(buttonX - 40, 363);
					addButton(soundPauseButton);

					// Initialize “Music On” button
					Button musicButton = new Button(
							"png/" + Integer.toHexString(419430419) + ".png");
					musicButton.setText("music");
					musicButton.setEnabled(false);
					musicButton.setHoverListener(new MusicButtonListener(this));
					musicButton.setPosition(buttonX - 40, 363);
					addButton(musicButton);

					// Initialize “Music Off” button
					Button musicPauseButton = new Button(
							"png/" + Integer.toHexString(419430420) + ".png");
					musicPauseButton.setText("musicpause");
					musicPauseButton.setEnabled(false);
					musicPauseButton.setHoverListener(new MusicPauseButtonListener(this));
					musicPauseButton.setPosition(buttonX - 40, 363);
					addButton(musicPauseButton);

					// Restore pause-state for music and sound toggle buttons
					if (MainActivity.musicPaused) {
						musicButton.setVisible(false);
						musicPauseButton.setVisible(true);
					} else {
						musicButton.setVisible(true);
						musicPauseButton.setVisible(false);
					}

					if (MainActivity.soundMuted) {
						soundButton.setVisible(false);
						soundPauseButton.setVisible(true);
					} else {
						soundButton.setVisible(true);
						soundPauseButton.setVisible(false);
					}
				}
				break;

			case 101:
				// Slide buttons into view state
				Button moreGame = findButton("moregame");
				Button help = findButton("help");
				Button about = findButton("about");
				Button music = findButton("music");
				Button musicPause = findButton("musicpause");
				Button sound = findButton("sound");
				Button soundPause = findButton("soundpause");
				Button exit = findButton("exit");

				// Slide-in logic for each button with fixed X targets
				if (moreGame != null && moreGame.getX() > 25) {
					moreGame.setPosition(moreGame.getX() - 30, moreGame.getY());
					if (moreGame.getX() < 25) {
						moreGame.setPosition(25, moreGame.getY());
					}
				}

				if (help != null && help.getX() > 109) {
					help.setPosition(help.getX() - 30, help.getY());
					if (help.getX() < 109) {
						help.setPosition(109, help.getY());
					}
				}

				if (about != null && about.getX() > 193) {
					about.setPosition(about.getX() - 30, about.getY());
					if (about.getX() < 193) {
						about.setPosition(193, about.getY());
					}
				}

				// The right group moves 30 right per tick to x 582, 666 and 750; each pause twin
				// is copied to its partner's position, and the twins are added in the same step as
				// their partners.
				if (music != null && music.getX() < 582) {
					music.setPosition(music.getX() + 30, music.getY());
					if (music.getX() > 582) {
						music.setPosition(582, music.getY());
					}
					musicPause.setPosition(music.getX(), music.getY());
				}

				if (sound != null && sound.getX() < 666) {
					sound.setPosition(sound.getX() + 30, sound.getY());
					if (sound.getX() > 666) {
						sound.setPosition(666, sound.getY());
					}
					soundPause.setPosition(sound.getX(), sound.getY());
				}

				// Exit needs 13 ticks (387 to 777, clamped to 750), which no other button exceeds,
				// so enabling once it stops means every slide is done; the enable call then
				// repeats each later tick.
				if (exit != null) {
					if (exit.getX() < 750) {
						exit.setPosition(exit.getX() + 30, exit.getY());
						if (exit.getX() > 750) {
							exit.setPosition(750, exit.getY());
						}
					} else {
						setButtonsEnabled(true);
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
