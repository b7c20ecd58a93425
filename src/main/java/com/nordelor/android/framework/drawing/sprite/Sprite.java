/*
 * Loads a binary sprite description from the assets (part rectangles, frames made of placed parts,
 * animations listing frames, then per-frame piece grids) plus a texture, and plays it as frame
 * animation. Animation state is currentAnimation, currentFrame, lastTime and timerStarted; update
 * advances frames by each frame's own duration for type-1 animations, otherwise by frameDuration.
 * draw walks the current frame's piece entries and, for a nonzero orientation, mirrors or swaps
 * each position and maps its transform through TRANSFORMS before calling Renderer2D. A
 * reference-counted NodeRef links load to dispose.
 */
package com.nordelor.android.framework.drawing.sprite;

import com.nordelor.android.framework.COpenGL2DActivity;
import com.nordelor.android.framework.render.state.NodeRef;
import com.nordelor.android.framework.render.Renderer2D;
import com.nordelor.android.framework.render.ref.TextureRef;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;

public final class Sprite {

	// 文件头部标记 "SPRX"
	private static final int SPRITE_MAGIC = 0x53505258;
	/**
	 * Compared with the low version byte only after parts, frames and animations are parsed; a
	 * mismatch then aborts before the piece grids and the texture load.
	 */
	private static final int SPRITE_VERSION = 37;

	/**
	 * Set by advanceFrame on reaching the last frame and cleared by setAnimation and setFrame;
	 * once set, non-looping ungrouped animations stop advancing.
	 */
	public boolean atEnd = false;
	public boolean looping = true;
	/**
	 * Set when an ungrouped update finds the frame time not yet elapsed and cleared when
	 * advanceFrame moves on; getDrawCount reports 0 while it is set.
	 */
	public boolean waitingForFrame;
	public String sheetDir;
	public String sheetFile;
	
	int[] collisionIds;
	short[][] pieceData;
	byte[][] pieceFlags;
	/**
	 * Per real frame, width * height from the file, which is the length of that frame's pieceData
	 * and pieceFlags rows.
	 */
	short[] pieceCounts;
	int pieceTotal;									// pieceCounts 的总和

	short[][] frameData;						// 帧数据: 大小, 各组数量, 包围盒, 各组位置信息
	int frameDataCount;							// 帧总数
	byte[] frameIds;								// 真实帧标号
	int frameCount;									// 真实帧总数	

	short[][] animationData;					// 动画数据: 大小, 帧数, 类型, 方向, 帧数据
	int animationCount;							// 动画总数
	int currentAnimation;						// 当前动画

	int partCount;									// 精灵部件总数
	short[][] partRects;						// 精灵部件矩形
	TextureRef[] subSprites;				// 记录部件使用的纹理数据 剪切纹理
	TextureRef texture;							// 保存该精灵的纹理

	/**
	 * Maps dir + file to a NodeRef; each constructor creates a new map, so it holds at most the
	 * entry this sprite's own load adds.
	 */
	private HashMap cache;

	int x;
	int y;
	int originX;
	int originY;
	int offsetX;
	int offsetY;	

	int rotation;
  int color;
  
	/**
	 * Time of the last frame change, in the units passed to update; updateFrame supplies
	 * milliseconds.
	 */
	long lastTime;

	public static final int[][] ATTACH_POINTS;
	public static final int[][] TRANSFORMS;	
	 
	boolean loaded;
	boolean timerStarted;
	boolean inactive;
	
	float scale = 1.0F;
	/**
	 * Used only by animations whose type is not 1 and compared in the same units as lastTime.
	 */
	int frameDuration = 32;	// 默认帧持续时间
	int currentFrame;	
	
	public Sprite(Sprite sprite)
	{
		this.cache = new HashMap();
		this.color = -1;
		copyFrom(sprite);
	}

	public Sprite(String dir, String file) 
	{
		this.cache = new HashMap();
		this.color = -1;
		this.sheetDir = dir;
		this.sheetFile = file;
		if (cache.containsKey(dir + file) == true)
		{
			NodeRef node = (NodeRef)cache.get(dir + file);
			node.refCount ++;
			
			copyFrom(node.sprite);
			
			return;
		}
		load(dir, file);
	}

	/**
	 * Shares the loaded arrays and texture by reference, so changes through one sprite show in the
	 * other. Position, current animation and frame, rotation and scale are not copied; piece fields
	 * only when the source has frameIds.
	 */
	private void copyFrom(Sprite sprite)
	{
		this.sheetDir = sprite.sheetDir;
		this.animationCount = sprite.animationCount;
		this.frameDataCount = sprite.frameDataCount;
		this.partCount = sprite.partCount;
		this.animationData = sprite.animationData;
		this.frameData = sprite.frameData;
		this.partRects = sprite.partRects;
		this.subSprites = sprite.subSprites;
		this.texture = sprite.texture;
		this.loaded = sprite.loaded;
		this.timerStarted = sprite.timerStarted;
		this.inactive = sprite.inactive;
		this.frameDuration = sprite.frameDuration;	
		if(sprite.frameIds != null)
		{
			this.frameCount = sprite.frameCount;	
			this.originX = sprite.originX;
			this.originY = sprite.originY;
			this.frameIds = sprite.frameIds;
			this.pieceData = sprite.pieceData;
			this.pieceFlags = sprite.pieceFlags;
			this.pieceCounts = sprite.pieceCounts;
			this.pieceTotal = sprite.pieceTotal;
		}
		
	}
	
	/**
	 * Edges are inclusive, so rectangles that only touch count as overlapping: (0,0,10,10) and
	 * (10,0,5,5) give x2 = 10 <= x + w = 10, true.
	 */
	public static boolean overlaps(int x, int y, int w, int h, int x2, int y2, int w2, int h2)	
	{
		return (y2 + h2 >= y) && (y2 <= y + h) && (x2 + w2 >= x) && (x2 <= x + w);
	}

	public void setX(int x)
	{		
		this.x = x;
	}
	  
	public void setPosition(int x, int y)
	{		
		this.x = x;
		this.y = y;		
	}
	  		  
	public void update(long currentTime)
	{		
		if(!isActive()) return;
		
		int duration = 0;
		if(isGrouped()) {
			// The first call after a frame change only starts the timer, because advanceFrame
			// clears timerStarted; with frameDuration 32 and the timer started at 1000, a call at
			// 1031 waits and a call at 1032 advances.
			if(timerStarted == false) {
				timerStarted = true;
				lastTime = currentTime;
			}
			duration = getDuration();
			// Grouped animations advance regardless of atEnd; advanceFrame itself holds a
			// non-looping animation on its last frame.
			if(currentTime - lastTime >= duration) {
				advanceFrame();
				lastTime = currentTime;
			}

		}else{
			if(timerStarted == false) {
				timerStarted = true;
				lastTime = currentTime;
			}
			
			duration = frameDuration; 
			if(currentTime - lastTime >= duration) {
				// At the end and not looping nothing changes, waitingForFrame keeps its value and
				// the last frame stays shown.
				if(atEnd) {
					if (looping) {
						advanceFrame();
						lastTime = currentTime;
					}
				} else {
					advanceFrame();
					lastTime = currentTime;
				}
			} else {
				waitingForFrame = true;
			}
		}
	}

	
	public void draw(Renderer2D render)
	{
		draw(render, x, y);
	}
	
	public void draw(Renderer2D renderer, int x, int y)
	{
		if (renderer == null) {
			// A null renderer throws even when nothing is loaded, since this check comes before
			// the loaded test.
			throw new NullPointerException();
		}
		if(loaded == false) return;		

		x -= offsetX;
		y -= offsetY;
		renderer.getOriginX();
		renderer.getOriginY();
		renderer.getViewWidth();
		renderer.getViewHeight();
	
		final int orientation = getOrientation();
		
		if (orientation == 0) { //正常状态下
			// Piece entries start after the 8-short header, four shorts each: part index, x, y and
			// transform; i advances at the end of the body.
			for (int i = 0, n = frameData[getFrameId()][1], offset = 8; i < n; offset += 4)
			{				
				int partIndex = frameData[getFrameId()][offset + 0];
				int px = frameData[getFrameId()][offset + 1];
				int py = frameData[getFrameId()][offset + 2];
				int partTransform = frameData[getFrameId()][offset + 3];

				int rx = partRects[partIndex][0];
				int ry = partRects[partIndex][1];
				int rw = partRects[partIndex][2];
				int rh = partRects[partIndex][3];
				drawPart(renderer, texture, rx, ry, rw, rh, partTransform, px + x, py + y, 20);
				i++;
			}
		}else{			
			for (int i = 0, n = frameData[getFrameId()][1], offset = 8; i < n; offset += 4) 
			{
				int partIndex = frameData[getFrameId()][offset + 0];
				int px = frameData[getFrameId()][offset + 1] + x;
				int py = frameData[getFrameId()][offset + 2] + y;
				int partTransform = frameData[getFrameId()][offset + 3];

				int rx = partRects[partIndex][0];
				int ry = partRects[partIndex][1];
				int rw = partRects[partIndex][2];
				int rh = partRects[partIndex][3];
				int transform = 0;
				// When the 4 bit of the part transform is set, width and height swap, so the
				// reflection below uses the extent as drawn.
				int h = rh;
				int w = rw;
				
				if ((partTransform & 4) != 0) {
					h = rw;
					w = rh;
				} else {
					h = rh;
					w = rw;
				}
				
				// 部件相对于绘制原点的偏移(取反)
				int dx = x - px;
				int dy = y - py;

				// The row is the part's own transform and the column the animation orientation;
				// column 0 returns the row number, so orientation 0 would keep the part transform.
				transform = TRANSFORMS[partTransform][orientation];
				switch (orientation) {
				case 0x1:
					// Mirrors vertically about y: a piece at local y 10 with height 20 drawn at y
					// 100 has py 110 and dy -10, so py becomes 100 - (20 + 10) = 70.
					py = y - (h - dy);
					break;

				case 0x2:
					px = x - (w - dx);
					break;

				case 0x3:
					px = x - (w - dx);
					py = y - (h - dy);
					break;

				case 0x4:
					// Swaps the axes: since dx = -localX and dy = -localY, px becomes x + localY
					// and py becomes y + localX.
					px = x - dy;
					py = y - dx;
					break;

				case 0x5:
					px = x - (h - dy);
					py = y - dx;
					break;

				case 0x6:
					px = x - dy;
					py = y - (w - dx);
					break;

				case 0x7:
					px = x - (h - dy);
					py = y - (w - dx);
					break;
				}
				drawPart(renderer, texture, rx, ry, rw, rh, transform, px, py, 20);
				i++;
			}
		}
	}
	
	public void drawPart(Renderer2D renderer, TextureRef texture, int rx, int ry, int rw, int rh, int orientation, int x, int y,int anchor) {
		// Only the texture, destination, source rectangle and transform vary per part; rotation,
		// color, scale and the sprite's own position are the same for every part of one draw.
		renderer.drawSpriteEx(texture, x, y, rw, rh, rx, ry, rotation, orientation, color, scale, true, this.x, this.y);
	}
	

	/**
	 * Reads the asset named by dir through a big-endian DataInputStream; file names only the
	 * texture. Any exception is printed and swallowed, leaving loaded false so draw does nothing,
	 * while fields parsed before the failure keep their values.
	 */
	public void load(String dir, String file)
	{
		InputStream input = null;
		try {
			input = COpenGL2DActivity.instance.getAssets().open(dir);
			DataInputStream dis = new DataInputStream(input);
					
			// 验证头部标记 'SPRX'  
			int magic = dis.readInt();
			if (magic != SPRITE_MAGIC) {
				throw new Exception("invalid SpriteX format\n");
			}
			
			// 读取版本信息			
			byte versionL = dis.readByte();
			// 读取字节序标记	    
			byte versionH = dis.readByte();
			// Only the low bit of this flag byte is checked; the other bits are ignored.
			if ((versionH & 0x01) != 1) {
				throw new Exception("byte sequence error\n");
			}

			// 读取所有帧中用到的部件数据
			partCount = dis.readInt();
			partRects = new short[partCount][4];
			for (int i=0;i<partCount;i++) {
				partRects[i][0] = dis.readShort();
				partRects[i][1] = dis.readShort();
				partRects[i][2] = dis.readShort();
				partRects[i][3] = dis.readShort();
			}

			// 读取中间帧相关数据  
			frameDataCount = dis.readInt();
			frameData = new short[frameDataCount][];
			for (int i=0;i<frameDataCount;i++) {
				int pieceCount = dis.readInt();
				int collisionCount = dis.readInt();
				int pieceExtraCount = dis.readInt();
				// Layout: size, piece count, collision count, extra count, four bounds, then 4
				// shorts per piece and per collision, then 2 per extra. E.g. 1 piece, 2
				// collisions, 3 extras give 8 + 4 + 8 + 6 = 26.
				int eSize = 8 + pieceCount * 4 + 4 * collisionCount + pieceExtraCount * 2;
				frameData[i] = new short[eSize];
				frameData[i][0] = (short) eSize;
				frameData[i][1] = (short) pieceCount;
				frameData[i][2] = (short) collisionCount;
				frameData[i][3] = (short) pieceExtraCount;
				
				frameData[i][4] = dis.readShort();
				frameData[i][5] = dis.readShort();
				frameData[i][6] = dis.readShort();
				frameData[i][7] = dis.readShort();
				int k = 8;				
				
				for (int j = 0; j < pieceCount; j++) {
					frameData[i][k + 0] = dis.readShort();
					frameData[i][k + 1] = dis.readShort();
					frameData[i][k + 2] = dis.readShort();
					frameData[i][k + 3] = dis.readShort();
					k += 4;
				}
				
				for (int j = 0; j < collisionCount; j++) {
					frameData[i][k + 0] = dis.readShort();
					frameData[i][k + 1] = dis.readShort();
					frameData[i][k + 2] = dis.readShort();  
					frameData[i][k + 3] = dis.readShort();
					k += 4;
				}

				// Rebuilt for every frame, so after load it holds the ids of the last frame only.
				collisionIds = new int[collisionCount];
				for (int j = 0; j < collisionCount; j++) {
					collisionIds[j] = dis.readInt();
				}
				//读取扩展数据  
				for (int j = 0; j < pieceExtraCount; j++) {
					frameData[i][k + 0] = dis.readShort();
					frameData[i][k + 1] = dis.readShort();
					k += 2;
				}
			}

			//读取动画数据
			animationCount = dis.readInt();
			animationData = new short[animationCount][];
			for (int i=0;i<animationCount;i++) {
				int frameCount = dis.readInt(); 	//动画帧数  
				byte type = dis.readByte();		//帧数据类型  
				int size = 0;
				// Type 1 stores (frame id, duration) pairs and other types one frame id each, so 3
				// frames give 4 + 6 = 10 or 4 + 3 = 7 shorts.
				if (type == 1) {		                //每帧数据是帧编号和帧持续时间的结构体  
					size = 4 + 2 * frameCount;
				} else {				                //每帧数据是一个short类型数据  
					size = 4 + frameCount;
				}
				animationData[i] = new short[size];
				animationData[i][0] = (short) size;
				animationData[i][1] = (short) frameCount;   
				animationData[i][2] = type;
				// Orientation is read as an int and narrowed to short; getOrientation reads this
				// slot.
				animationData[i][3] = (short) dis.readInt();
				
				int k = 4;
				if (type == 1) {
					for (int j = 0; j < frameCount; j++) {
						animationData[i][k + 0] = dis.readShort();
						animationData[i][k + 1] = dis.readShort();
						k += 2;
					}
				} else {
					for (int j = 0; j < frameCount; j++) {
						animationData[i][k + 0] = dis.readShort();
						k++;
					}
				}
			}

			// 判断版本号			
			if (versionL != SPRITE_VERSION) {
				throw new Exception("version error\n");
			}

			// 读取真实帧数据					
			frameCount = dis.readByte();	//真实帧数目  
			// Frame count and origin are read as signed bytes, so each lies in -128..127.
			originX = dis.readByte();		//帧偏移量x        
			originY = dis.readByte();		//帧偏移量y  
			frameIds = new byte[frameCount];	// 真实帧编号			
			pieceData = new short[frameCount][];
			pieceFlags= new byte[frameCount][];
			pieceCounts = new short[frameCount];

			for (int i=0;i<frameCount;i++)
			{
				frameIds[i] = dis.readByte();
				short width = dis.readShort();
				short height = dis.readShort();
				// The product is narrowed to short; the grid holds one short and one flag byte per
				// cell.
				pieceCounts[i] = (short) (width * height);

				pieceData[i] = new short[pieceCounts[i]];
				pieceFlags[i] = new byte[pieceCounts[i]];

				for (int j=0;j<pieceCounts[i];j++)
				{
					pieceData[i][j] = dis.readShort();
				}

				for (int j = 0; j < pieceCounts[i]; j++)
				{
					pieceFlags[i][j] = dis.readByte();
				}
			}

			for (int i = 0; i < frameCount; i++)
			{
				pieceTotal += pieceCounts[i];
			}

			// loaded becomes true only after every section and the texture have been read, and the
			// node starts with refCount 1 for this sprite.
			texture = TextureRef.load(file);
			loaded = true;
			NodeRef node = new NodeRef();
			node.sprite = this;
			node.refCount ++;
			cache.put(dir + file, node);		
			dis.close();
			input.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public void setLoaded(boolean loaded) 
	{
		this.loaded = loaded;
	}
	
	public boolean isActive() { 
		return !inactive; 
	}
	
	public final int getX() { 
		return x; 
	}
	
	/**
	 * The offset skips the 8-short header and four shorts per piece, landing in the collision
	 * block: with 2 pieces, ipart 1 gives 8 + 8 + 4 = 20. The bound is the collision count at
	 * index 2.
	 */
	public int partX(int iframe, int ipart) {
		if (ipart < 0 || ipart >= this.frameData[iframe][2]) {
			throw new ArrayIndexOutOfBoundsException();
		}

		int offset = this.frameData[iframe][1] * 4 + 8 + ipart * 4 + 0;

		int flags = getOrientation();
		// Orientation 2 mirrors x, subtracting the part's width.
		if (flags == 2) {
			return x - this.frameData[iframe][offset] - this.partWidth(iframe, ipart);
		}

		return this.frameData[iframe][offset] + x;
	}

	public void setY(int y) { 
		this.y = y; 
	}
	
	public void setLooping(boolean looping) { 
		this.looping = looping; 
	}
	
	public final int getY() { 
		return y; 
	}

	public int partY(int iframe, int ipart) 
	{
		if (ipart < 0 || ipart >= this.frameData[iframe][2]) 
		{
			throw new ArrayIndexOutOfBoundsException();
		}
		// No orientation handling here, unlike partX.
		int offset = this.frameData[iframe][1] * 4 + 8 + ipart * 4 + 1;

		return this.frameData[iframe][offset] + y;
	}
	
	public void setAnimation(int id)
	{		
		// Re-selecting the current animation is a no-op, so it keeps running rather than
		// restarting; out-of-range ids are ignored.
		if (id == currentAnimation || id < 0 || id >= animationCount) return;
		atEnd = false;
		currentAnimation = id;
		currentFrame = 0;
		timerStarted = false;
	}
	
	public int partWidth(int iframe, int ipart) 
	{
		if (ipart < 0 || ipart >= this.frameData[iframe][2]) {
			throw new ArrayIndexOutOfBoundsException();
		}

		int offset = this.frameData[iframe][1] * 4 + 8 + ipart * 4 + 2;
		return this.frameData[iframe][offset];
	}
	
	public void setFrame(int frame) 
	{		
		// Out-of-range frames fall back to 0; both paths restart the timer and clear atEnd.
		if (frame < 0 || frame >= getFrameCount()) {
			currentFrame = 0;
			timerStarted = false;
			atEnd = false;
		} else {
			currentFrame = frame;
			timerStarted = false;
			atEnd = false;
		}
	}
	
	public final boolean isLoaded() 
	{
		return loaded; 
	}
	
	public int getAnimation() 
	{ 
		return currentAnimation; 
	}
	
	public int partHeight(int iframe, int ipart) 
	{
		if (ipart < 0 || ipart >= this.frameData[iframe][2]) {
			throw new ArrayIndexOutOfBoundsException();
		}

		int offset = this.frameData[iframe][1] * 4 + 8 + ipart * 4 + 3;
		return this.frameData[iframe][offset];
	}
	
	public void setFrameDuration(int duration) { 
		frameDuration = duration; 	//设置帧持续时间
	}
	
	public int getAnimationCount() { 
		return animationCount; 
	}
	
	public int currentPartX(int ipart) { 
		return partX(getFrameId(), ipart); 
	}
	
	public int getFrame() { 
		return currentFrame; 
	}
	
	public int currentPartY(int ipart) {
		return partY(getFrameId(), ipart); 
	}
	
	public int getOrientation() {
		return animationData[currentAnimation][3];
	}
	
	public int currentPartWidth(int ipart) { 
		return partWidth(getFrameId(), ipart); 
	}
  	
	public int currentPartHeight(int ipart) { 
		return partHeight(getFrameId(), ipart); 
	}
	
	/**
	 * Looping wraps, e.g. with 4 frames 3 goes to 0; non-looping stops at the last frame. atEnd is
	 * set whenever the frame ends on the last index, and clearing timerStarted makes the next
	 * update restart timing.
	 */
	public void advanceFrame() {
		if (looping) {
			waitingForFrame = false;
			currentFrame = (currentFrame + 1) % getFrameCount();
		} else {
			if (currentFrame < getFrameCount() - 1) {
				waitingForFrame = false;
				currentFrame++;
			}
		}
		if (currentFrame >= getFrameCount() - 1) {
			atEnd = true;
		}
		timerStarted = false;
	}
	
	public void updateFrame() {
		if(!isActive()) return;
		update(System.currentTimeMillis());
	}
	
  public void setRotation(int rotation) 
	{
		this.rotation = rotation;
	}

	public int getFrameId() 
	{
		if (isGrouped()) {
			// Grouped rows hold pairs, so frame 2 reads index 2 * 2 + 4 = 8, while ungrouped frame
			// 2 reads index 6.
			return animationData[currentAnimation][currentFrame * 2 + 4 + 0];
		}
		return animationData[currentAnimation][currentFrame + 4];
	}  
	
	public void setColor(int color)
	{
		this.color = color;
	}

	public int getFrameCount() { 
		return animationData[currentAnimation][1]; 
	}		
	
	public boolean isGrouped() 
	{
		return animationData[currentAnimation][2] == 1;
	}
	
	/**
	 * Reads the duration half of a pair, so it is meaningful only for grouped animations, which is
	 * the only case where update calls it.
	 */
	public int getDuration() 
	{
		return animationData[currentAnimation][currentFrame * 2 + 4 + 1];
	}

	public int getPartCount() 
	{ 
		// Index 2 of the frame is its collision count.
		return frameData[getFrameId()][2]; 
	}
	
	public boolean hasAdvanced() 
	{
		return !waitingForFrame;
	}
  
	public int getDrawCount() 
	{ 		
		// Reports 0 while waiting, otherwise the collision count at index 2.
		return waitingForFrame ? 0 : frameData[getFrameId()][2]; 
	}
	
	public int getMinY() { 
		return frameData[getFrameId()][4] + y; 
	}
		
	public int getMaxY() { 
		return frameData[getFrameId()][5] + y; 
	}	
	
	/**
	 * Orientation 2 mirrors x, so the minimum is the negated maximum: bounds -5 and 20 at x = 100
	 * give 95..120 normally and 80..105 mirrored.
	 */
	public int getMinX() {
		int flags = getOrientation();
		if (flags == 2) {
			return -frameData[getFrameId()][7] + x;
		}
		return frameData[getFrameId()][6] + x;
	}

	public int getMaxX() {
		int flags = getOrientation();
		if (flags == 2) {
			return -frameData[getFrameId()][6] + x;
		}
		return frameData[getFrameId()][7] + x;
	}
	
	public int getWidth() { 
		return getMaxX() - getMinX(); 
	}
	
	public int getHeight() { 
		return getMaxY() - getMinY(); 
	}
	
	/**
	 * Releases every sub-sprite texture, then drops the cache reference this sprite took; the last
	 * reference releases the shared texture. A copy or a failed load took none.
	 */
	public void dispose()
	{	
		if (subSprites != null)
		{
			for (int i=0;i<subSprites.length;i++)
			{
				subSprites[i].release();
				subSprites[i] = null;				
			}
			subSprites = null;
		}
		
		NodeRef node = (NodeRef)cache.get(sheetDir + sheetFile);
		if (node == null) return;
		node.refCount --;
		// At zero the shared texture is released and the node removed, so a later dispose with the
		// same key returns early.
		if (node.refCount <= 0) {
			node.sprite.texture.release();
			node.sprite = null;
			cache.remove(sheetDir + sheetFile);
		}
		
		
	}
	
	static {
	    // Indexed as TRANSFORMS[partTransform][orientation]: eight rows of eight, each a
	    // permutation of 0..7, with row 0 the identity.
	    int[][] arr = new int[8][];
	    int[] sub  = new int[8];
	    sub[0] = 0;
	    sub[1] = 1;
	    sub[2] = 2;
	    sub[3] = 3;
	    sub[4] = 4;
	    sub[5] = 5;
	    sub[6] = 6;
	    sub[7] = 7;
	    arr[0] = sub;
	    
	    int[] sub0 = new int[8];
	    sub0[0] = 1;
	    sub0[1] = 0;
	    sub0[2] = 3;
	    sub0[3] = 2;
	    sub0[4] = 5;
	    sub0[5] = 4;
	    sub0[6] = 7;
	    sub0[7] = 6;
	    arr[1] = sub0;
	    
	    int[] sub1 = new int[8];
	    sub1[0] = 2;
	    sub1[1] = 3;
	    sub1[2] = 0;
	    sub1[3] = 1;
	    sub1[4] = 6;
	    sub1[5] = 7;
	    sub1[6] = 4;
	    sub1[7] = 5;
	    arr[2] = sub1;
	    
	    int[] sub2 = new int[8];
	    sub2[0] = 3;
	    sub2[1] = 2;
	    sub2[2] = 1;
	    sub2[3] = 0;
	    sub2[4] = 7;
	    sub2[5] = 6;
	    sub2[6] = 5;
	    sub2[7] = 4;
	    arr[3] = sub2;	    
	    
	    int[] sub3 = new int[8];
	    sub3[0] = 4;
	    sub3[1] = 6;
	    sub3[2] = 5;
	    sub3[3] = 7;
	    sub3[4] = 0;
	    sub3[5] = 2;
	    sub3[6] = 1;
	    sub3[7] = 3;	    
	    arr[4] = sub3;
	    
	    int[] sub4 = new int[8];
	    sub4[0] = 5;
	    sub4[1] = 7;
	    sub4[2] = 4;
	    sub4[3] = 6;
	    sub4[4] = 1;
	    sub4[5] = 3;
	    sub4[6] = 0;
	    sub4[7] = 2;
	    arr[5] = sub4;	    
	    
	    int[] sub5 = new int[8];
	    sub5[0] = 6;
	    sub5[1] = 4;
	    sub5[2] = 7;
	    sub5[3] = 5;
	    sub5[4] = 2;
	    sub5[5] = 0;
	    sub5[6] = 3;
	    sub5[7] = 1;	    
	    arr[6] = sub5;
	    
	    int[] sub6 = new int[8];
	    sub6[0] = 7;
	    sub6[1] = 5;
	    sub6[2] = 6;
	    sub6[3] = 4;
	    sub6[4] = 3;
	    sub6[5] = 1;
	    sub6[6] = 2;
	    sub6[7] = 0;	    
	    arr[7] = sub6;
	    
	    TRANSFORMS = arr;
	    
		arr = new int[8][];		
		
		arr[0] = new int[]{6, 5, 2, 1};
		arr[1] = new int[]{7, 4, 3, 0};
		arr[2] = new int[]{4, 7, 0, 3};
		arr[3] = new int[]{5, 6, 1, 2};
		arr[4] = new int[]{1, 2, 5, 6};
		arr[5] = new int[]{0, 3, 4, 7};
		arr[6] = new int[]{3, 0, 7, 4};
		arr[7] = new int[]{2, 1, 6, 5};
		
		ATTACH_POINTS = arr;
		    
	}
}
