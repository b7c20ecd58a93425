/*
 * Base activity that owns the game's view, audio players and native rendering entry points, mostly
 * through static fields. onCreate builds everything only for the first instance, then runs the
 * subclass's initGame and the SDK setup. Key and touch events go to GameView first. Lifecycle
 * callbacks stop and restart music and sound effects and, on low-resolution devices, flag textures
 * for reload on the next frame.
 */
package com.nordelor.android.framework;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.nordelor.android.framework.audio.BackgroundMusic;
import com.nordelor.android.framework.audio.SoundEffects;
import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.loader.LoadListener;
import com.nordelor.android.framework.ui.transition.Transition;
import com.telmevel.cmcc.MainActivity;
import com.brivovia.payment.sdk.SDKError;

public abstract class COpenGL2DActivity extends Activity {
	public static float scaleX, scaleY;
	public native void nativeDraw(int[] params);
	public native int loadTexARGB(int[] argbData, int width, int height);
	public native void deleteTex(int texId);
	public static FrameHandler frameHandler = null;
	public static BackgroundMusic backgroundMusic;
	public static SoundEffects soundEffects;
	public static boolean soundMuted;
	public static boolean musicPaused;
	public static String musicTrack;
	public static boolean lowResDevice,screenWasBlocked;
	public GameView gameview = null;
	public static COpenGL2DActivity instance=null;
	private static LoadListener loadListener;

	public void setLoadListener(LoadListener listener) {
		loadListener = listener;
	}

	/**
	 * Hands the listener on once per process, so a later surface or view does not load again.
	 */
	static void fireLoad() {
		LoadListener listener = loadListener;
		loadListener = null;
		if(listener != null)
			listener.onLoad();
	}

	public static void setFrameHandler(FrameHandler handler) {
	
		frameHandler = handler;
	}
	
	public static void exitApp() {
		android.os.Process.killProcess(android.os.Process.myPid());
		soundEffects.release();
		backgroundMusic.release();
		instance.onDestroy();
		instance.finish();
		System.exit(0);
	}

	protected abstract void initGame();
	static{
		// Both native libraries load when the class initializes, before any native method can be
		// called.
		System.loadLibrary("zip");
		System.loadLibrary("ngraphics");
	}
	public void queueTransition(Transition transition) {
		gameview.queueTransition(transition);
	}

	native void nativeResize(int w, int h);
	native void nativeInitGL(String filesDir, int width, int height);

	/**
	 * Goes through GameRenderer.setScreen, which ignores the screen while another one is still
	 * set, so the previous screen must already be cleared.
	 */
	public void showScreen(Screen screen) {
		
		gameview.setScreen(screen);
		MainActivity.activity.checkOfflineMode();
	}

	/**
	 * Subclasses override onShutdown for cleanup that must run before the process ends.
	 */
	public void shutdown() {
		
		onShutdown();
		exitApp();
	}
	public void onShutdown() {
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A second instance skips all setup and keeps a null gameview; the null checks in the key
		// and touch handlers cover that case.
		if(instance==null){
		instance=this;
		backgroundMusic=new BackgroundMusic(this);
		soundEffects=new SoundEffects(this);
			gameview = new GameView(this);
		setContentView(gameview);
		initGame();
		try {
			MainActivity.activity.initSdk();
		} catch(SDKError e) {
			e.printStackTrace();
		}
		}
	}

	public Screen getCurrentScreen()
	{
		return gameview.getCurrentScreen();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(gameview != null)
			if(gameview.onKeyDown(keyCode, event))
				return true;

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if(gameview != null)
			if(gameview.onKeyUp(keyCode, event))
				return true;
		
		// Back key up always returns true here, so it never reaches Activity.onKeyUp.
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	
		// Music is stopped, not paused. onResume plays musicTrack again unless musicPaused is
		// set.
		if(backgroundMusic!=null&&backgroundMusic.isPlaying()){
			
			backgroundMusic.stop();
		}
		if(soundEffects!=null){
			soundEffects.pauseAll();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(backgroundMusic!=null&&!musicPaused&&musicTrack!=null){
		backgroundMusic.play(musicTrack, true);
		}
		// soundMuted keeps sound effects paused across a resume.
		if(soundEffects!=null&&!soundMuted){
			soundEffects.resumeAll();
		}
		// Low-resolution devices reload all textures on the first frame after a resume, through
		// GameRenderer.resetTextures.
		if(lowResDevice)
			GameRenderer.resetTextures=true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are forwarded to GameView and always reported as handled.
		if(gameview!=null)gameview.dispatchTouch(event);
		
		return true;
	}
}
