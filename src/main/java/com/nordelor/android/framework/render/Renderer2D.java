/*
 * Keeps a name-keyed, reference-counted cache of textures decoded from app assets and uploaded
 * through the activity's loadTexARGB, and declares the drawing operations a concrete renderer must
 * provide. loadTexture either adds a holder to a cached entry or decodes the asset, records its
 * real and power-of-two padded size, and caches it with a count of one. releaseTexture undoes one
 * load and, when the last holder goes, deletes the texture with deleteTex. reloadTextures walks
 * the same cache and re-creates each texture id from the description stored in its TextureInfo,
 * leaving counts untouched. Constructing a renderer makes it the static instance that TextureRef
 * goes through, so one must exist before TextureRef.load is called.
 */
package com.nordelor.android.framework.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.nordelor.android.framework.COpenGL2DActivity;
import com.nordelor.android.framework.render.ref.TextureRef;
import com.nordelor.android.framework.render.ref.impl.TextureInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public abstract class Renderer2D {
    //变换参数
    protected int originX = 0;
    protected int originY = 0;
    /**
     * The default view of 854 by 480 is the same size NativeRenderer2D.resetViewport restores;
     * setViewport overwrites these fields with values scaled to device pixels.
     */
    protected int viewWidth = 854;
    protected int viewHeight = 480;

    //渲染列表
    protected ArrayList commands = new ArrayList();
    //实例引用
    public static Renderer2D instance = null;

    /**
     * Maps an asset name to its TextureEntry; while the count is above zero, every load of that
     * name gets the same shared TextureInfo back, and raw types mean each get needs a cast.
     */
    private HashMap textureCache = new HashMap();

    /**
     * Activity used to upload textures with loadTexARGB and to delete them with deleteTex.
     */
    protected COpenGL2DActivity activity;

    //构造方法
    public Renderer2D(COpenGL2DActivity activity) {
        this.activity = activity;
        // The most recently constructed renderer replaces the static instance, which
        // TextureRef.load and release call into.
        instance = this;
    }

    //计算不小于n的最小2的幂（至少为2）
    private static int nextPowerOfTwo(int n) {
        // Doubles from 2 until reaching at least n: 100 gives 128, 64 gives 64, and 0, 1 or a
        // negative input all give 2.
        int p = 2;
        for (; p < n; p *= 2) {
        }
        return p;
    }

    //载入纹理
    public TextureInfo loadTexture(String name) {
        TextureInfo info = null;
        // Cache hit: share the existing TextureInfo and count one more holder, so each load needs
        // a matching releaseTexture before the texture is deleted.
        if (textureCache.containsKey(name)) {
            TextureEntry entry = (TextureEntry) this.textureCache.get(name);
            entry.refCount++;
            info = entry.texture;
        } else {
            // The info is created before the read, so if an IOException occurs the caller still
            // gets a non-null TextureInfo with default fields, and it is never cached.
            info = new TextureInfo();

            Bitmap textureImg = null;
            try {
                InputStream input = COpenGL2DActivity.instance.getAssets().open(name);
                textureImg = BitmapFactory.decodeStream(input);
                input.close();
                // Pixels are copied as packed ARGB ints with a row stride equal to the width, the
                // layout handed to loadTexARGB together with the real width and height.
                int[] pixels = new int[textureImg.getWidth() * textureImg.getHeight()];
                textureImg.getPixels(pixels, 0, textureImg.getWidth(), 0, 0, textureImg.getWidth(), textureImg.getHeight());
                int tex = activity.loadTexARGB(pixels, textureImg.getWidth(), textureImg.getHeight());
                info.width = textureImg.getWidth();
                info.height = textureImg.getHeight();
                // The padded sizes travel with every draw command next to the real size; for
                // example, a 100x60 image gets potWidth 128 and potHeight 64.
                info.potWidth = nextPowerOfTwo(textureImg.getWidth());
                info.potHeight = nextPowerOfTwo(textureImg.getHeight());
                info.name = name;
                info.textureId = tex;

                TextureEntry entry = new TextureEntry();
                entry.texture = info;
                entry.refCount = 1;

                this.textureCache.put(name, entry);
                // Once its pixels have been copied and uploaded, the bitmap is no longer needed,
                // so it is recycled here.
                textureImg.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Re-uploads every cached texture and stores the new id in its TextureInfo, choosing one of
     * three rebuild paths from the isText and isBlank flags; cache keys and reference counts stay
     * as they were.
     */
    public void reloadTextures() {
        if (!textureCache.isEmpty()) {
            for (String key : (Set<String>) this.textureCache.keySet()) {
                TextureEntry entry = (TextureEntry) this.textureCache.get(key);
                int textureID = 0;
                int size = entry.texture.textSize;
                int color = entry.texture.color;
                String text = entry.texture.text;

                // Text textures are drawn again from the stored string, colour and size in bold
                // Courier; the bitmap uses the measured width and 1.5 times the size as its
                // height, so size 20 gives height 30, with the baseline at y = size.
                if (entry.texture.isText) {
                    Paint textPaint = new Paint();
                    Typeface font = Typeface.create("Courier", Typeface.BOLD);
                    textPaint.setColor(color);
                    textPaint.setTypeface(font);
                    textPaint.setTextSize(size);
                    textPaint.setFakeBoldText(true);
                    int textWidth = (int) textPaint.measureText(text);
                    int textHeight = size * 3 / 2;
                    int texWidth = nextPowerOfTwo(textWidth);
                    int texHeight = nextPowerOfTwo(textHeight);

                    Bitmap textBmp = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
                    Canvas textCanvas = new Canvas(textBmp);
                    textCanvas.drawColor(Color.TRANSPARENT);
                    textCanvas.drawText(text, 0, size, textPaint);

                    int[] pixels = new int[textBmp.getWidth() * textBmp.getHeight()];
                    textBmp.getPixels(pixels, 0, textBmp.getWidth(), 0, 0, textBmp.getWidth(), textBmp.getHeight());
                    entry.texture.textureId = COpenGL2DActivity.instance.loadTexARGB(pixels, textWidth, textHeight);
                } else if (entry.texture.isBlank) {
                    int texWidth = nextPowerOfTwo(entry.texture.width);
                    int texHeight = nextPowerOfTwo(entry.texture.height);
                    Bitmap tempImg = Bitmap.createBitmap(texWidth, texHeight, Bitmap.Config.ARGB_8888);
                    Canvas tempCanvas = new Canvas(tempImg);
                    tempCanvas.drawColor(color);
                    int[] pixels = new int[tempImg.getWidth() * tempImg.getHeight()];
                    tempImg.getPixels(pixels, 0, tempImg.getWidth(), 0, 0, tempImg.getWidth(), tempImg.getHeight());
                    entry.texture.textureId = COpenGL2DActivity.instance.loadTexARGB(pixels, texWidth, texHeight);
                } else {
                    Bitmap textureImg = null;
                    try {
                        InputStream input = COpenGL2DActivity.instance.getAssets().open(entry.texture.name);
                        textureImg = BitmapFactory.decodeStream(input);
                        input.close();
                        int[] pixels = new int[textureImg.getWidth() * textureImg.getHeight()];
                        textureImg.getPixels(pixels, 0, textureImg.getWidth(), 0, 0, textureImg.getWidth(), textureImg.getHeight());
                        textureID = activity.loadTexARGB(pixels, textureImg.getWidth(), textureImg.getHeight());

                        entry.texture.width = textureImg.getWidth();
                        entry.texture.height = textureImg.getHeight();
                        entry.texture.potWidth = nextPowerOfTwo(textureImg.getWidth());
                        entry.texture.potHeight = nextPowerOfTwo(textureImg.getHeight());
                        entry.texture.textureId = textureID;

                        textureImg.recycle();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //设置缩放比例
    public abstract void setZoom(float scale);

    //以指定点为中心设置缩放比例
    public abstract void setZoomAt(float scale, int originX, int originY);

    //设置线宽
    public abstract void setLineWidth(int width);

    //平移变换
    public abstract void translate(int dx, int dy);

    //设置视区
    public abstract void setViewport(int x, int y, int w, int h);

    //释放纹理引用，引用计数归零时删除纹理
    public void releaseTexture(TextureRef texture) {
        // Only names still in the cache are handled, so releasing a name that has already been
        // removed does nothing.
        if (this.textureCache.containsKey(texture.info.name)) {
            TextureEntry entry = (TextureEntry) this.textureCache.get(texture.info.name);
            // A count above one is just decremented; the last holder deletes the GPU texture,
            // recycles any attached bitmap and drops the entry, so a later load of that name
            // decodes the asset again.
            if (entry.refCount > 1) {
                entry.refCount--;
            } else {
                activity.deleteTex(entry.texture.textureId);
                if (entry.texture.bitmap != null) {
                    entry.texture.bitmap.recycle();
                }
                this.textureCache.remove(texture.info.name);
            }
        }
    }

    //绘制精灵（整体）
    public abstract void drawSprite(TextureRef texture, int dstX, int dstY);

    //绘制精灵（对齐）
    public abstract void drawSpriteAt(TextureRef texture, int dstX, int dstY, int anchor);

    //绘制精灵（矩形块、未缩放）
    public abstract void drawSpriteRect(TextureRef texture, int drawX, int drawY, int w, int h, int srcX, int srcY);

    //绘制精灵（变换）
    public abstract void drawSpriteTransformed(TextureRef texture, int x, int y, int width, int height,
                                               int srcX, int srcY, int rotation, int transform, int color, float scale);

    //绘制精灵（扩展）
    public abstract void drawSpriteEx(TextureRef texture, int x, int y, int width, int height,
                                      int srcX, int srcY, int rotation, int transform, int color, float scale, boolean usePivot, int pivotX, int pivotY);

    //重置视区
    public abstract void resetViewport();

    //设置填充色彩
    public abstract void setFillColor(int color);

    //填充矩形
    public abstract void fillRect(int x, int y, int w, int h);

    public abstract int getOriginX();

    public abstract void setScale(int newCameraScale);

    public abstract void drawLine(int x1, int y1, int x2, int y2);

    public abstract int getOriginY();

    public abstract int getViewWidth();

    public abstract int getViewHeight();

    //终止绘制
    public abstract void endFrame();

}
