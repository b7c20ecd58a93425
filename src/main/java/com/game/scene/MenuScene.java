/*
 * Menu overlay built on a non-looping background panel whose parts give every button's position,
 * with a shadow animation played once on top. The sound and music controls are each a pair of
 * buttons at one spot. MainActivity's soundMuted and musicPaused flags decide which button of each
 * pair starts visible, and the toggle listeners swap the pair later. Each listener holds this menu
 * and reaches its parent to change overlays or uses findButton by text.
 */
package com.game.scene;

import com.nordelor.android.framework.drawing.sprite.Sprite;
import com.nordelor.android.framework.render.Renderer2D;
import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.button.Button;
import com.telmevel.cmcc.MainActivity;

public class MenuScene extends Screen {

    /**
     * Panel sprite whose parts 0 to 5 place the buttons; drawContent draws it each frame.
     */
    Sprite background;
    /**
     * Built from the background sprite with its own animation; drawExtra plays it once and then
     * stops drawing it.
     */
    Sprite shadow;

    public MenuScene() {
        this.background = new Sprite("sprite/" + Integer.toHexString(134217741) + ".sprite",
                "png/" + Integer.toHexString(117440544) + ".png");
        this.background.setAnimation(5);
        this.background.setPosition(427, 240);
        this.background.looping = false;

        this.shadow = new Sprite(this.background);
        this.shadow.setAnimation(4);
        this.shadow.setPosition(427, 240);
        this.shadow.looping = false;

        Button playBtn = new Button(
                "png/" + Integer.toHexString(419430423) + ".png",
                "png/" + Integer.toHexString(419430416) + ".png");
        playBtn.setPosition(
                background.currentPartX(4),
                background.currentPartY(4));
        playBtn.setHoverListener(new PlayListener(this));
        addButton(playBtn);

        Button levelBtn = new Button(
                "png/" + Integer.toHexString(419430417) + ".png",
                "png/" + Integer.toHexString(419430418) + ".png");
        levelBtn.setPosition(
                background.currentPartX(1),
                background.currentPartY(1));
        levelBtn.setHoverListener(new StageSelectListener(this));
        addButton(levelBtn);

        Button continueBtn = new Button(
                "png/" + Integer.toHexString(419430402) + ".png",
                "png/" + Integer.toHexString(419430403) + ".png");
        continueBtn.setHoverListener(new ContinueListener(this));
        // continueBtn sits 40 px right of part 0, and quitBtn sits 40 px left of part 5.
        continueBtn.setPosition(
                background.currentPartX(0) + 40,
                background.currentPartY(0));
        addButton(continueBtn);

        Button quitBtn = new Button(
                "png/" + Integer.toHexString(419430431) + ".png",
                "png/" + Integer.toHexString(419430430) + ".png");
        quitBtn.setHoverListener(new QuitListener(this));
        quitBtn.setPosition(
                background.currentPartX(5) - 40,
                background.currentPartY(5));
        addButton(quitBtn);

        Button soundBtn = new Button(
                "png/" + Integer.toHexString(419430421) + ".png");
        // This text is the key the sound listeners pass to findButton, so it must match theirs.
        soundBtn.setText("sound");
        soundBtn.setHoverListener(new SoundOnListener(this));
        soundBtn.setPosition(
                background.currentPartX(3),
                background.currentPartY(3));
        addButton(soundBtn);

        Button musicBtn = new Button(
                "png/" + Integer.toHexString(419430419) + ".png");
        musicBtn.setText("music");
        musicBtn.setHoverListener(new MusicOnListener(this));
        musicBtn.setPosition(
                background.currentPartX(2),
                background.currentPartY(2));
        addButton(musicBtn);

        Button soundPauseBtn = new Button(
                "png/" + Integer.toHexString(419430422) + ".png");
        // Shares part 3 with soundBtn; its text is likewise the findButton key the listeners use.
        soundPauseBtn.setText("soundpause");
        soundPauseBtn.setHoverListener(new SoundOffListener(this));
        soundPauseBtn.setPosition(
                background.currentPartX(3),
                background.currentPartY(3));
        addButton(soundPauseBtn);

        Button musicPauseBtn = new Button(
                "png/" + Integer.toHexString(419430420) + ".png");
        // Shares part 2 with musicBtn; its text is the key the music listeners look up.
        musicPauseBtn.setText("musicpause");
        musicPauseBtn.setHoverListener(new MusicOffListener(this));
        musicPauseBtn.setPosition(
                background.currentPartX(2),
                background.currentPartY(2));
        addButton(musicPauseBtn);

        // each toggle pair shares one spot; only the button matching the current state is shown
        if (MainActivity.musicPaused) {
            musicBtn.setVisible(false);
            musicPauseBtn.setVisible(true);
        } else {
            musicBtn.setVisible(true);
            musicPauseBtn.setVisible(false);
        }
        if (MainActivity.soundMuted) {
            soundBtn.setVisible(false);
            soundPauseBtn.setVisible(true);
        } else {
            soundBtn.setVisible(true);
            soundPauseBtn.setVisible(false);
        }
    }

    @Override
    protected void drawContent(Renderer2D g) {
        // Same semi-transparent full-screen dimming as LevelScene, drawn under the panel.
        g.setFillColor(0xAF000000);
        g.fillRect(0, 0, 854, 480);
        this.background.draw(g);
    }

    @Override
    protected boolean onPointerDown(int x, int y, int pointer) {
        return false;
    }

    @Override
    public void drawExtra(Renderer2D g) {
        // The shadow advances here, once per drawExtra call, because tick is empty; once atEnd is
        // set it is neither advanced nor drawn.
        if (!shadow.atEnd) {
            shadow.updateFrame();
            shadow.draw(g);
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
    }

    @Override
    protected void onDestroy() {
        this.background.dispose();
        this.background = null;
    }
}
