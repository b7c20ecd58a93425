/*
 * GL surface view that installs GameRenderer and routes input to the renderer's current screen.
 * Touches are scaled from display pixels to the 854x480 virtual space, each pointer sent as {x, y,
 * pointer id}; keys pass as bare key codes. While renderer.screenChanged is set, input is dropped
 * and reported unhandled, so a screen being swapped never receives events. It also publishes the
 * activity, renderer and default canvas size in static fields.
 */
package com.nordelor.android.framework;

import android.opengl.GLSurfaceView;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.transition.Transition;

public final class GameView extends GLSurfaceView {
	public static COpenGL2DActivity activity;
	public static GameRenderer renderer;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static boolean touchEnabled = true;
	public static boolean keysEnabled = true;
		
	public GameView(COpenGL2DActivity owner) {
		super(owner);
		activity = owner;
		renderer = new GameRenderer(owner);
		setRenderer(renderer);
		// The size comes from the renderer's graphics defaults, not from the display.
		screenWidth = renderer.graphics.getDefaultWidth();
		screenHeight =  renderer.graphics.getDefaultHeight();
		setKeepScreenOn(true);
	}

	public void queueTransition(
			Transition transition)
	{
		renderer.queueTransition(transition);
	}
	
	public boolean dispatchTouch(MotionEvent event) {
		
		if(!renderer.screenChanged) {
			if(renderer.getActiveScreen()!=null){
				Display display = activity.getWindowManager().getDefaultDisplay();
				int[][] pointers = new int[event.getPointerCount()][3];
				for(int i=0;i<pointers.length;i++)
		        {
		            // The cast applies to getX before multiplying, so the raw coordinate is
		            // truncated first; on a 1280-pixel-wide display x=640 maps to 640*854/1280 =
		            // 427.
		            pointers[i][0] = (int) event.getX(i)*854/display.getWidth();
		            pointers[i][1] = (int) event.getY(i)*480/display.getHeight();
		            pointers[i][2] = event.getPointerId(i);
		        }
				
				int action = (event.getAction()&MotionEvent.ACTION_MASK);
				
				switch(action) {
				
				// Down and up send only the first pointer; move sends the whole array.
				case MotionEvent.ACTION_DOWN:
					return renderer.getActiveScreen().onTouchDown(new int[]{pointers[0][0],pointers[0][1],pointers[0][2]});
				case MotionEvent.ACTION_UP:
					return renderer.getActiveScreen().onTouchUp(new int[]{pointers[0][0],pointers[0][1],pointers[0][2]});
					
				case MotionEvent.ACTION_MOVE:
					return renderer.getActiveScreen().onTouchMove(pointers);
				case MotionEvent.ACTION_POINTER_UP:
		          // For secondary pointers the action's upper bits give the index of the pointer
		          // that changed, and only its id and scaled position are sent.
		          int pointerIndex = event.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;

		          int pointerId = event.getPointerId(pointerIndex);
					float x=(event.getX(pointerIndex)*854)/display.getWidth();
					float y=(event.getY(pointerIndex)*480)/display.getHeight();
					return renderer.getActiveScreen().onTouchUp(new int[]{(int)x,(int)y,pointerId});
				case MotionEvent.ACTION_POINTER_DOWN:
			          pointerIndex = event.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;

			          pointerId = event.getPointerId(pointerIndex);
						x=(event.getX(pointerIndex)*854)/display.getWidth();
						y=(event.getY(pointerIndex)*480)/display.getHeight();
						return renderer.getActiveScreen().onTouchDown(new int[]{(int)x,(int)y,pointerId});
				default:
					// Other actions, and any touch while no screen is set, fall back to
					// GLSurfaceView's own handling.
					return super.onTouchEvent(event);
				}
			}
			
			return super.onTouchEvent(event);
		}
		else return false;		
	}

	public Screen getCurrentScreen()
	{
		return renderer.getScreen();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Key down goes to dispatchKeyDown and key up to dispatchKeyUp, with the key code only. Both are
		// ignored during a screen change.
		if(renderer.getActiveScreen() != null && !renderer.screenChanged)
			return renderer.getActiveScreen().dispatchKeyDown(keyCode);
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		if(renderer.getActiveScreen() != null && !renderer.screenChanged)
			return renderer.getActiveScreen().dispatchKeyUp(keyCode);

		return false;
	}

	public void setScreen(Screen screen)
	{
		renderer.setScreen(screen);
	}
}
