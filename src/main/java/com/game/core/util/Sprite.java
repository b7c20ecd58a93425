/*
 * Loads "png/<resource id in hex>.png" as a texture and draws one grid cell of it at a time,
 * chosen by the frame set before draw.
 */
package com.game.core.util;

import com.nordelor.android.framework.render.Renderer2D;
import com.nordelor.android.framework.render.ref.TextureRef;

public class Sprite {

	
	private boolean visible=true;
	private int frameIndex,frameCount,frameDelay;
	private int cellWidth,cellHeight;
	private int columns,rows;
	private TextureRef image;
	boolean pinned;
	public Sprite(int resId, int w, int h, boolean isCellSize){
		
		
		
		image=TextureRef.load("png/"+Integer.toHexString(resId)+".png");
		// With isCellSize, w and h are the cell size in pixels; otherwise they are column and row
		// counts. A 256x64 image with 32x32 cells gives 8 columns, 2 rows, 16 frames.
		if(isCellSize)
		{
		cellWidth=w;
		cellHeight=h;
		columns=image.getWidth()/cellWidth;
		rows=image.getHeight()/cellHeight;
		}
		else
		{
			cellWidth=image.getWidth()/w;
			cellHeight=image.getHeight()/h;
			
			columns=w;
			rows=h;
			
		}
		frameCount=columns*rows;
		
		frameDelay=3;
	}
	
	public void release(){
		if(!pinned&&image!=null){
		image.release();
		  image=null;
		
		}
	}
	
	public void setFrame(int i){
		frameIndex=i;
	}
	public void draw(Renderer2D g,int posx,int posy,int rotation,float scaleFactor,int color, boolean usePivot,int pivotX,int pivotY){
		// Frame 9 in that grid reads from source (32, 32); out-of-range frames or a released image
		// draw nothing.
		if(frameIndex<frameCount&&frameIndex>=0&&image!=null)
		g.drawSpriteEx(image, posx, posy, cellWidth, cellHeight, (frameIndex%columns) * cellWidth, (frameIndex/columns) * cellHeight, rotation, 0,color,scaleFactor,usePivot,pivotX,pivotY);
	}
	
}
