/*
 * Implements the drawing operations by appending int[] commands to the inherited list instead of
 * drawing immediately; flush concatenates them into one array for activity.nativeDraw and empties
 * the list. Every command stores its own length in element 0, which flush relies on when copying,
 * and element 1 holds a per-command code. Floating scales are sent as 16.16 fixed point. Viewport
 * values are converted to device pixels with the activity's scale factors before being stored and
 * sent. Commands reach the native side in the order they were recorded.
 */
package com.nordelor.android.framework.render.impl;

import com.nordelor.android.framework.COpenGL2DActivity;
import com.nordelor.android.framework.render.Renderer2D;
import com.nordelor.android.framework.render.ref.TextureRef;

import java.util.HashMap;
import java.util.Map;

public final class NativeRenderer2D extends Renderer2D {
    /**
     * Holds TextureRef values that releaseAll releases and then clears; that walk does not use the
     * keys.
     */
    HashMap sprites = new HashMap();

    //构造方法
    public NativeRenderer2D(COpenGL2DActivity activity) {
        super(activity);
        instance = this;
    }

    /**
     * 设置缩放比例
     */
    @Override
    public void setZoom(float scale) {
        // 427,240 is the centre of the 854 by 480 default view, passed as the zoom origin.
        setZoomAt(scale, 427, 240);
    }

    //缩放比例以16.16定点数传递
    @Override
    public void setZoomAt(float scale, int originX, int originY) {
        // Example: scale 1.5 has integer part 1, shifted to 65536, and fraction 0.5 * 65536 =
        // 32768, so element 2 becomes 98304.
        int[] setZoom = new int[]{5, 15, (((int) scale) << 16) | 0
                | ((int) ((scale - ((int) scale)) * 65536)), originX, originY};
        commands.add(setZoom);
    }

    /**
     * 设置线宽
     */

    @Override
    public void setLineWidth(int width) {
        int[] info = new int[]{3, 4, width};
        commands.add(info);
    }

    /**
     * 平移变换
     */
    @Override
    public void translate(int dx, int dy) {
        int[] info = new int[]{4, 13, dx, dy};
        commands.add(info);
    }

    /**
     * Five-int command with code 14 carrying three values; setScale uses it to send the camera
     * scale together with the default view centre.
     */
    public void setPivot(int x, int y, int z) {
        int[] info = new int[]{5, 14, x, y, z};
        commands.add(info);
    }

    /**
     * 设置视区
     */
    @Override
    public void setViewport(int x, int y, int w, int h) {
        // Inputs are in design units and are scaled by the activity's factors, with the cast
        // dropping fractions; the stored values are the ones the getters report, so x 100 with
        // scaleX 2.0 gives originX 200.
        originX = (int) (x * COpenGL2DActivity.scaleX);
        originY = (int) (y * COpenGL2DActivity.scaleY);
        viewWidth = (int) (w * COpenGL2DActivity.scaleX);
        viewHeight = (int) (h * COpenGL2DActivity.scaleY);

        int[] info = new int[]{6, 5, originX, originY, viewWidth, viewHeight};
        commands.add(info);
    }

    /**
     * 绘制精灵（整体）
     */
    @Override
    public void drawSprite(TextureRef texture, int dstX, int dstY) {
        // Draws the whole image from source offset 0,0 using its real width and height, not the
        // padded size.
        drawSpriteRect(texture, dstX, dstY, texture.getWidth(), texture.getHeight(), 0, 0);
    }

    /**
     * 绘制精灵（对齐）
     */
    @Override
    public void drawSpriteAt(TextureRef texture, int x, int y, int align) {
        // Forwards with source offset 0,0 and the full size; the caller's alignment value goes in
        // the last argument, the one drawSpriteAligned reads as anchor.
        drawSpriteAligned(texture, 0, 0, texture.getWidth(),
                texture.getHeight(), 0, x, y, align);
    }

    /**
     * 绘制精灵（矩形块）
     */
    @Override
    public void drawSpriteRect(TextureRef texture, int drawX, int drawY, int w, int h,
                               int srcX, int srcY) {
        // Element 1 is left at 0 for this command; elements 3 and 4 carry the padded texture size
        // alongside the destination rectangle and source offset.
        int[] info = new int[11];
        info[0] = 11;
        info[2] = texture.info.textureId;
        info[3] = texture.info.potWidth;
        info[4] = texture.info.potHeight;
        info[5] = drawX;
        info[6] = drawY;
        info[7] = w;
        info[8] = h;
        info[9] = srcX;
        info[10] = srcY;
        commands.add(info);
    }

    //按对齐标志调整位置：1水平居中，8右对齐，2垂直居中，0x20底对齐
    public void drawSpriteAligned(TextureRef texture, int srcX, int srcY, int width, int height,
                                  int align, int x, int y, int anchor) {
        int _x = x;
        int _y = y;
        // Vertical centring wins over bottom alignment when both bits are set; with height 40 and
        // y 100, bit 2 gives y 80 and bit 0x20 gives y 60.
        if ((anchor & 2) > 0) {
            _y = _y - height / 2;
        } else if ((anchor & 0x20) > 0) {
            _y = _y - height;
        }
        // Likewise, horizontal centring wins over right alignment; with width 64 and x 200, bit 1
        // gives x 168 and bit 8 gives x 136.
        if ((anchor & 1) > 0) {
            _x = _x - width / 2;
        } else if ((anchor & 8) > 0) {
            _x = _x - width;
        }
        drawSpriteRect(texture, _x, _y, width, height, srcX, srcY);
    }

    /**
     * 绘制精灵
     */

    @Override
    public void drawSpriteTransformed(TextureRef texture, int x, int y, int width, int height, int srcX, int srcY, int rotation,
                                      int transform, int color, float scale) {

        // Uses the same layout as drawSpriteRect for elements 2 to 10, extended with rotation,
        // transform, colour and a fixed-point scale, under code 1.
        int[] info = new int[15];
        info[0] = 15;
        info[1] = 1;
        info[2] = texture.info.textureId;
        info[3] = texture.info.potWidth;
        info[4] = texture.info.potHeight;
        info[5] = x;
        info[6] = y;
        info[7] = width;
        info[8] = height;
        info[9] = srcX;
        info[10] = srcY;
        info[11] = rotation;
        info[12] = transform;
        info[13] = color;
        // The scale uses the same 16.16 encoding as the zoom scale.
        info[14] = (((int) scale) << 16) | 0
                | ((int) ((scale - ((int) scale)) * 65536));
        commands.add(info);
    }


    @Override
    public void drawSpriteEx(TextureRef texture, int x, int y, int width, int height,
                             int srcX, int srcY, int rotation, int transform, int color,
                             float scale, boolean usePivot, int pivotX, int pivotY) {
        // Extends the drawSpriteTransformed layout with a pivot flag (1 or 0) and pivot
        // coordinates, under code 2.
        int[] info = new int[18];
        info[0] = 18;
        info[1] = 2;
        info[2] = texture.info.textureId;
        info[3] = texture.info.potWidth;
        info[4] = texture.info.potHeight;
        info[5] = x;
        info[6] = y;
        info[7] = width;
        info[8] = height;
        info[9] = srcX;
        info[10] = srcY;
        info[11] = rotation;
        info[12] = transform;
        info[13] = color;

        info[14] = (((int) scale) << 16) | 0
                | ((int) ((scale - ((int) scale)) * 65536));
        info[15] = usePivot ? 1 : 0;
        info[16] = pivotX;
        info[17] = pivotY;
        commands.add(info);
    }

    /**
     * 重置视区
     */
    @Override
    public void resetViewport() {
        // Restores the full 854 by 480 design view, which setViewport converts to device pixels.
        setViewport(0, 0, 854, 480);
    }

    /**
     * 设置填充色彩
     */
    @Override
    public void setFillColor(int color) {
        int[] info = new int[]{3, 3, color};
        commands.add(info);
    }

    /**
     * 填充矩形
     */
    @Override
    public void fillRect(int x, int y, int w, int h) {
        // Sends the two corners rather than a size: x 10, y 20, w 30, h 40 goes out as 10, 20, 40,
        // 60.
        int[] info = new int[]{6, 7, x, y, x + w, y + h};
        commands.add(info);
    }

    /**
     * 结束绘图
     */
    @Override
    public void endFrame() {
        // Marks the end of a frame in the command stream; nothing is handed to the native side
        // until flush runs.
        commands.add(new int[]{2, 16});
    }

    public int getOriginX() {
        return originX;
    }


    public int getOriginY() {
        return originY;
    }


    public int getViewWidth() {
        return viewWidth;
    }

    @Override
    public int getViewHeight() {
        return viewHeight;
    }

    @Override
    public void setScale(int newCameraScale) {
        // Sends the integer camera scale through setPivot with the default view centre 427,240.
        this.setPivot(newCameraScale, 427, 240);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        int[] info = new int[]{6, 12, x1, y1, x2, y2};
        commands.add(info);
    }

    public int getDefaultWidth() {
        return 854;
    }

    public int getDefaultHeight() {
        return 480;
    }

    //将命令列表拼接为一个数组交给本地层绘制
    public void flush() {
        // The first pass totals all command lengths, so the output array is allocated only once.
        int size = 0;
        for (int i = 0; i < commands.size(); i++) {
            size += ((int[]) commands.get(i)).length;
        }
        int[] res = new int[size];

        int offset = 0;
        for (int i = 0; i < commands.size(); i++) {
            int[] temp = (int[]) commands.get(i);
            // Copies temp[0] ints while advancing by the array length; the two agree because every
            // command stores its own length in element 0.
            System.arraycopy(temp, 0, res, offset, temp[0]);
            offset += temp.length;
        }
        // The list is emptied before the array is handed over, so commands recorded afterwards
        // start a new batch.
        commands.clear();
        activity.nativeDraw(res);
    }

    public void releaseAll() {
        // Each TextureRef drops one cache reference through release, which does nothing for refs
        // already released, and the map is then emptied.
        for (Object o : sprites.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            entry.getKey();
            TextureRef texture = (TextureRef) entry.getValue();
            texture.release();
        }
        sprites.clear();
    }


}
