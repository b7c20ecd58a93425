/*
 * Runs the GL frame loop: each frame applies any queued transition, updates and paints the current
 * screen onto a fixed 854x480 virtual canvas, then sleeps to hold about 30 frames per second.
 * queueTransition blocks the current screen; with a FrameHandler set, the old screen stays until
 * isSceneDone, and the new one stays blocked, with the handler drawn over it, until isSceneReady.
 * Without one, swap and unblock happen in one frame.
 */
package com.nordelor.android.framework;

import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.Display;

import com.nordelor.android.framework.render.impl.NativeRenderer2D;
import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.button.Button;
import com.nordelor.android.framework.ui.transition.Transition;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GameRenderer implements GLSurfaceView.Renderer {
	private COpenGL2DActivity activity;
	private Screen curScreen = null;
	private Transition pendingTransition;
	public static long frameCounter=0;
	boolean screenChanged, transitionPending;
	boolean initialized = false;
	private boolean surfaceReady;
	
	NativeRenderer2D graphics;
	public static boolean resetTextures=false,narrowScreen=false;
	
	@Override
	public void onDrawFrame(GL10 gl) {
		frameStartTime = System.currentTimeMillis();
		// Nothing is drawn until onSurfaceCreated has run once.
		if(initialized) {
			if(resetTextures) {
				NativeRenderer2D.instance.reloadTextures();
				resetTextures = false;
			}
			graphics.releaseAll();
			if(pendingTransition != null) {
				if(COpenGL2DActivity.frameHandler != null && transitionPending) {
					if(COpenGL2DActivity.frameHandler.isSceneDone()) {
						// curScreen is cleared before run() because setScreen refuses to
						// replace a non-null screen.
						if(curScreen != null)
							curScreen.destroy();
						curScreen = null;
						System.gc();
						pendingTransition.run();
						pendingTransition = null;
					}
				} else {
					// Immediate path, taken without a FrameHandler or when no screen existed at
					// queue time. The transition's run must install a screen through setScreen,
					// since setBlocked is called on it right after.
					if(curScreen != null)
						curScreen.destroy();
					curScreen = null;
					System.gc();
					if(Button.getDefaultSoundPath() != null)
					{
						Screen.loadSound(Button.getDefaultSoundPath());
					}
					pendingTransition.run();
					curScreen.setBlocked(false);
					screenChanged = false;
					pendingTransition = null;
				}
			} else if(COpenGL2DActivity.frameHandler != null && screenChanged) {
				if(COpenGL2DActivity.frameHandler.isSceneReady()) {
					curScreen.setBlocked(false);
					screenChanged = false;
				}
			}
			if(curScreen != null) {
				curScreen.update();
				curScreen.paint(graphics);
			}
			if(COpenGL2DActivity.frameHandler != null && screenChanged) {
				COpenGL2DActivity.frameHandler.render(graphics);
			}
			graphics.setViewport(0, 0, 854, 480);
			graphics.flush();
		}
		
		// cap the frame rate at about 30 fps
		frameEndTime = System.currentTimeMillis();
		// A frame taking 20 ms sleeps 13 ms; at 33 ms or more, or when 0 ms elapsed, there is no
		// sleep.
		if(frameEndTime - frameStartTime < 33 && frameEndTime - frameStartTime > 0) {
			try {
				Thread.sleep(Math.max(33 - (frameEndTime - frameStartTime), 1));
				
			} catch(InterruptedException ex) {
				return;
			}
		}
	}
	
	private long frameEndTime = 0,frameStartTime = 0;

	public GameRenderer(COpenGL2DActivity activity) {
		this.activity = activity;
		graphics = new NativeRenderer2D(activity);
		screenChanged = false;
	}

	public Screen getScreen() {
		return curScreen;
	}

	/**
	 * transitionPending records whether there was a screen to block, which picks the waiting or
	 * immediate path in onDrawFrame.
	 */
	public void queueTransition(
			Transition transition)
	{
		pendingTransition = transition;
		screenChanged = true;
		transitionPending = false;
		if(curScreen != null) {
			transitionPending = true;
			curScreen.setBlocked(true);
		}
		
	}
	public Screen getActiveScreen(){
		return curScreen;
	}
	public void setScreen(
			Screen screen)
	{
		try{
			// A screen is accepted only when none is set; otherwise the call returns with no
			// effect.
			if(curScreen!=null)throw new Exception("curScreen is not released\n");
		}
		catch(Exception e){
			return;
		}
		curScreen = screen;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		activity.nativeResize(width, height);
	}
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// The native side always gets the 854x480 virtual size; scaleX and scaleY map it to the
		// real display.
		activity.nativeInitGL(COpenGL2DActivity.instance.getPackageResourcePath(), 854, 480);
		
		if (!initialized)
		{
			Display display = activity.getWindowManager().getDefaultDisplay();
			COpenGL2DActivity.scaleX = display.getWidth() / 854.0f;
			COpenGL2DActivity.scaleY = display.getHeight() / 480.0f;
			
			System.out.println("android.os.Build.MODEL   memory = " + Build.MODEL);
			
			// A width under 800 or one of two listed models marks the device low-resolution, which
			// makes onResume force a texture reload.
			if(display.getWidth()<800||Build.MODEL.equals("XT800")||Build.MODEL.equals("ZTE-BLADE"))
			{
				COpenGL2DActivity.lowResDevice = true;
			}
			
			
			System.out.println("display.getWidth()"+display.getWidth());
			if(display.getWidth()<480){
				narrowScreen=true;
			}
			else{
				narrowScreen=false;
			}
		}
		initialized = true;

		frameEndTime = System.currentTimeMillis();
		// Each surface creation after the first flags textures for reload on the next frame; the
		// load listener is then handed on at most once.
		if(surfaceReady)resetTextures = true;
		surfaceReady = true;
		COpenGL2DActivity.fireLoad();
	}
}
