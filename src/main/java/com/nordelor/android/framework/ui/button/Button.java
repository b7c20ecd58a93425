/*
 * A touchable button drawn either from an animated sprite or from normal, pressed and disabled
 * textures, with a hit box, visible and enabled flags, and optional press and hover listeners.
 * Screen sets the pressed flag while a touch is held and calls the fire and hover methods at fixed
 * points; each callback runs only while the button is visible and enabled. A click sound,
 * defaulting to the static path, is played through Screen.
 */
package com.nordelor.android.framework.ui.button;

import com.nordelor.android.framework.drawing.sprite.Sprite;
import com.nordelor.android.framework.render.Renderer2D;
import com.nordelor.android.framework.render.ref.TextureRef;
import com.nordelor.android.framework.ui.Screen;

public class Button {

	/**
	 * When set, drawing uses this sprite and the textures are skipped.
	 */
	protected Sprite sprite;

    public TextureRef normalImage;
    public TextureRef pressedImage;
    public TextureRef disabledImage;

    public int width;
    public int height;

    protected int x;
    protected int y;

    /**
     * Top-left of the hit box, which can differ from x and y when the sprite's bounds start away
     * from its position.
     */
    protected int offsetX;
    protected int offsetY;

    protected boolean visible = true;
    protected boolean pressed = false;
    protected boolean enabled = true;

    protected String text;
    /**
     * Copied from the static default at construction, so changing the default later leaves
     * existing buttons unchanged.
     */
    protected String soundPath = Button.getDefaultSoundPath();

    private static String defaultSoundPath = null;

    protected int color = -1;
    protected int transform;

    private PressListener pressListener;
    private HoverListener hoverListener;

    /**
     * Hit box starts at the sprite's minimum corner with the sprite's size.
     */
    public Button(Sprite sprite) {
        this.sprite = sprite;
        offsetX = sprite.getMinX();
        offsetY = sprite.getMinY();
        width = sprite.getWidth();
        height = sprite.getHeight();

    }

    /**
     * Hit box takes the texture's size and sits at 0,0 until setPosition.
     */
    public Button(String path) {
        normalImage = TextureRef.load(path);
        width = normalImage.getWidth();
        height = normalImage.getHeight();
    }

    public Button(String normalPath, String pressedPath) {
        normalImage = TextureRef.load(normalPath);
        pressedImage = TextureRef.load(pressedPath);
        width = normalImage.getWidth();
        height = normalImage.getHeight();
    }

    public static void setDefaultSoundPath(String path) {
    	defaultSoundPath = path;
    }

    public static final String getDefaultSoundPath() {
        return defaultSoundPath;
    }

    public int getWidth() {
        return width;
    }

    public void setDisabledImage(String image) {
        if (disabledImage != null) {
            disabledImage.release();
            disabledImage = null;
        }
        disabledImage = TextureRef.load(image);
    }

    public void draw(Renderer2D r) {
        drawAt(r, x, y);
    }

    /**
     * Sprite buttons use animation 1 when pressed if there is more than one, 2 when disabled if
     * there are at least three, else 0, and draw at the sprite's own position rather than drawX
     * and drawY.
     */
    public void drawAt(Renderer2D r, int drawX, int drawY) {
        if (!visible) {
            return;
        }
        if (sprite != null) {
            if (pressed && enabled) {
                if (sprite.getAnimationCount() > 1 && sprite.getAnimation() != 1) {
                    sprite.setAnimation(1);
                }
            } else if (!enabled && sprite.getAnimationCount() >= 3) {
                if (sprite.getAnimation() != 2) {
                    sprite.setAnimation(2);
                }
            } else if (sprite.getAnimation() != 0) {
                sprite.setAnimation(0);
            }
            sprite.updateFrame();
            sprite.draw(r);
        } else if (pressed && enabled) {
            if (pressedImage != null) {
                // Centers a pressed texture over the normal one: pressed 110x60 over normal 100x50
                // draws at drawX-5, drawY-5.
                r.drawSpriteTransformed(pressedImage, drawX - (pressedImage.getWidth() - normalImage.getWidth()) / 2, drawY - (pressedImage.getHeight() - normalImage.getHeight()) / 2, pressedImage.getWidth(), pressedImage.getHeight(), 0, 0, 0, transform, -1, 1);
            } else {
                // Without a pressed texture, the normal one is drawn with 0.8f instead of 1 as the
                // last argument.
                r.drawSpriteTransformed(normalImage, drawX, drawY, normalImage.getWidth(), normalImage.getHeight(), 0, 0, 0, transform, -1, 0.8f);
            }
        } else if (!enabled && disabledImage != null) {
            r.drawSpriteTransformed(disabledImage, drawX, drawY, disabledImage.getWidth(), disabledImage.getHeight(), 0, 0, 0, transform, -1, 1);
        } else {
            r.drawSpriteTransformed(normalImage, drawX, drawY, normalImage.getWidth(), normalImage.getHeight(), 0, 0, 0, transform, color, 1);
        }
    }

    public void setPressListener(PressListener listener) {
        pressListener=listener;
    }

    public void setHoverListener(HoverListener listener) {
        hoverListener = listener;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;

    }

    public void setTransform(int transform) {
        this.transform = transform;
    }

    /**
     * Sprite buttons move the sprite and keep the hit box's distance from the position: with x 0
     * and offsetX -10, setPosition(100, y) gives offsetX 90. Texture buttons put the hit box at
     * the new position.
     */
    public void setPosition(int x, int y) {
        int deltaX = this.x - offsetX;
        int deltaY = this.y - offsetY;
        this.x = x;
        this.y = y;
        if (sprite != null) {
            sprite.setPosition(this.x, this.y);
            offsetX = this.x - deltaX;
            offsetY = this.y - deltaY;
        } else {
            offsetX = x;
            offsetY = y;
        }
    }

    public int getHeight() {
        return height;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;

    }

    /**
     * Hidden or disabled buttons never hit; otherwise tests a 1x1 point against the box at
     * offsetX, offsetY of width by height.
     */
    public boolean contains(int touchX, int touchY) {
        if (!visible) {
            return false;
        } else if (!enabled) {
            return false;
        } else if (!Sprite.overlaps(touchX, touchY, 1, 1, offsetX, offsetY, width, height)) {
            return false;
        }
        return true;
    }

    /**
     * Preloads the sound through Screen; null turns the click sound off.
     */
    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
        if (this.soundPath != null) {
        	Screen.loadSound(this.soundPath);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

    }

    public boolean isPressed() {
        return pressed;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getText() {
        return text;
    }

    /**
     * Releases only the textures; the sprite is left as it is.
     */
    public void release() {
        if (normalImage != null) {
            normalImage.release();
            normalImage = null;
        }
        if (pressedImage != null) {
            pressedImage.release();
            pressedImage = null;
        }
        if (disabledImage != null) {
            disabledImage.release();
            disabledImage = null;
        }
    }

    public void enterHover() {
        if (hoverListener != null && visible && enabled) {
            hoverListener.onEnter();
        }
    }

    public void firePress() {
        if (pressListener != null && visible && enabled) {
            pressListener.onPress();
        }

    }

    public void leaveHover() {
        if (hoverListener != null && visible && enabled) {
            hoverListener.onLeave();
        }
    }

    public void fireRelease() {
        if (pressListener != null && visible && enabled) {
            pressListener.onRelease();
        }
    }

    /**
     * Plays once without looping; Screen plays nothing while sound is muted.
     */
    public void playSoundPath() {
        if (soundPath != null) {
        	Screen.playSound(soundPath, false, 0);
        }
    }
}
