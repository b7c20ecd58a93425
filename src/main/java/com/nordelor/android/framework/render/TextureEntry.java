/*
 * Pairs one cached TextureInfo with the number of loads still holding it.
 */
package com.nordelor.android.framework.render;

import com.nordelor.android.framework.render.ref.impl.TextureInfo;

//纹理映像
public class TextureEntry {
    protected int refCount;        //引用计数
    protected TextureInfo texture; //纹理
}
