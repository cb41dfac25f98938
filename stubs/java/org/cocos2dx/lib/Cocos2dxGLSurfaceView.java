// Stand-in for the cocos2d-x engine's game view: a plain GLSurfaceView, as the renderer is not
// rebuilt here.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }
}
