/*
 * Wraps a shared TextureInfo obtained from Renderer2D.instance and uses the released flag so that
 * each load leads to at most one releaseTexture. A ref starts out released, load clears the flag,
 * and release calls back into the renderer only while the flag is clear.
 */
package com.nordelor.android.framework.render.ref;

import com.nordelor.android.framework.render.Renderer2D;
import com.nordelor.android.framework.render.ref.impl.TextureInfo;

//纹理引用包装器
public class TextureRef {
    public boolean released = true;      //释放状态
    public TextureInfo info = null;      //纹理信息块
    //载入纹理并创建引用
    public static TextureRef load(String name) {
        TextureRef ref = new TextureRef();
        ref.info = Renderer2D.instance.loadTexture(name);
        ref.released = false;
        return ref;
    }
    //获取纹理宽高
    public int getWidth() {
        // A ref without info reports a size of 0.
        return info != null ? info.width : 0;
    }
    public int getHeight() {
        return info != null ? info.height : 0;
    }
    //主动释放
    public void release() {
        if (!this.released) {
            Renderer2D.instance.releaseTexture(this);
            this.released = true;
        }
    }
}
