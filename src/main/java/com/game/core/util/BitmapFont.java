/*
 * Draws text by finding each character's position in the glyph string and using that position as
 * the frame of a sprite sheet cut into cells of fixed size.
 */
package com.game.core.util;

import com.nordelor.android.framework.render.Renderer2D;

public class BitmapFont{
	
	private int charWidth,charHeight;
	private Sprite glyphSprite;	
	private char[] glyphs;
	public BitmapFont(String string, int fw, int fh, int resId){
		glyphs=string.toCharArray();
		glyphSprite=new Sprite(resId,fw,fh,true);
		charWidth=fw;
		charHeight=fh;
	}
	public void dispose(){
		glyphs=null;
		glyphSprite.release();
	}
	public void drawString(Renderer2D draw, String message, int x, int y, int style, int rotation,float scaleFactor,int color,boolean usePivot, int pivotX, int pivotY){
		if(scaleFactor<=0)
			return;
		char[] chars=message.toCharArray();
		// Style bits move the anchor: 1 centers, 8 right-aligns, 2 centers vertically, 32 or 64
		// bottom-aligns; e.g. 5 characters of width 10 with bit 1 move x left by 25.
		if((style & 1) == 1) {
			x -= (charWidth * chars.length) / 2;
		}
		if((style & 8) == 8) {
			x -= charWidth * chars.length;
		}
		if((style &2)==2){
			y-=charHeight>>1;
		}
		if((style & 32) == 32 || (style & 64) == 64) {
			y-=charHeight;
		}				
		// A character missing from the glyph string draws nothing but still takes its cell width.
		for(int i=0;i<chars.length;i++){
			char c=chars[i];
			for(int j=0;j<glyphs.length;j++){
				if(glyphs[j]==c){
					glyphSprite.setFrame(j);
					glyphSprite.draw(draw,x+i*charWidth,y,rotation,scaleFactor,color,usePivot,pivotX,pivotY);
					break;
				}
			}
		}
		
	}
	
}
