/*
 * Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView: a plain GLSurfaceView; the engine's
 * renderer is not rebuilt here.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	public Cocos2dxGLSurfaceView(final Context context) {
		super(context);
	}
}
