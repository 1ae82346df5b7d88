/*
 * Drives native map rendering for a GLSurfaceView, passing surface creation, resizing and each
 * frame to JNIBaseMap. On creation it saves the GL version and renderer strings to preferences
 * when they differ from the stored ones. A resize sets the map status screen rectangle to the new
 * size, unless guide mode is 2 or a navigation result is active. After each draw, the native
 * result decides whether another frame follows at once, and the first frame is reported to the
 * optional listener.
 */
package com.baidu.nplatform.comapi.map;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.RouteGuideParams;
import com.baidu.navisdk.jni.nativeif.JNIBaseMap;
import com.baidu.navisdk.naviresult.NaviResultModel;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.drivertool.DriverToolState;
import com.baidu.navisdk.util.drivertool.FrameCapture;
import com.baidu.nplatform.comapi.basestruct.MapStatus;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 地图的渲染类
 */
public class MapRenderer implements GLSurfaceView.Renderer {
	/**
	 * Held weakly so the renderer does not keep the view alive; once it is cleared, onDrawFrame
	 * still draws but skips the render-mode handling.
	 */
	private WeakReference<GLSurfaceView> glViewRef;
	private FirstFrameListener firstFrameListener;


	/**
	 * Counts every onDrawFrame call; only the value 1 matters, to report the first frame.
	 */
	private int frameCount;

	public static int screenWidth;
	public static int screenHeight;

	/**
	 * Static, so every renderer shares it; while it is 0 or 1 a frame first resizes to screenWidth
	 * and screenHeight, so starting from 0 the first two frames do this.
	 */
	public static int initResizeCount = 0;
    private int surfaceWidth;
    private int surfaceHeight;

	/** Renders for the view; the listener, if any, hears of the first frame. */
	public MapRenderer(GLSurfaceView view, FirstFrameListener listener) {
		glViewRef = new WeakReference<>(view);
		firstFrameListener = listener;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		BNMapController.getInstance().ResetImageRes();
		JNIBaseMap.GLInit();
        String strVer = gl.glGetString(GL10.GL_VERSION);
        String strRender = gl.glGetString(GL10.GL_RENDERER);
        // The null checks come before equals so that a missing saved value counts as a change, and
        // unchanged values are not rewritten.
        if (PreferenceHelper.getInstance().getGLVersion() == null || !PreferenceHelper.getInstance().getGLVersion().equals(strVer) || 
				PreferenceHelper.getInstance().getGLRenderer() == null || !PreferenceHelper.getInstance().getGLRenderer().equals(strRender)){
        	PreferenceHelper.getInstance().saveGLInfo(strVer, strRender);
        }
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		JNIBaseMap.GLResize(width, height, 0, 0, 0);

		BNMapController mapController = BNMapController.getInstance();
        if (RouteGuideParams.getRouteGuideMode() != 2
				&& !NaviResultModel.getInstance().isActive()) {
            MapStatus mapStatus = mapController.getMapStatus(false);
            if (mapStatus != null) {
                mapStatus.screenRect.left = 0;
                mapStatus.screenRect.top = 0;
                mapStatus.screenRect.bottom = height;
                mapStatus.screenRect.right = width;

                mapStatus.level = -1;
                mapController.setMapStatus(mapStatus, MapController.MapAnimation.eAnimationNone);
            }
        }

        if (DriverToolState.enabled) {
            GLES20.glViewport(0,0, width, height);
            surfaceWidth = width;
            surfaceHeight = height;
        }
	}

	@Override
	public void onDrawFrame(GL10 gl) {
        frameCount++;
        if(initResizeCount <= 1) {
            JNIBaseMap.GLResize(MapRenderer.screenWidth, MapRenderer.screenHeight, 0, 0, 0);
            initResizeCount ++;
        }

        JNIBaseMap.UpdateNeedRender(true);
        int ret = JNIBaseMap.GLDraw();
        GLSurfaceView view = glViewRef.get();
        if (view != null) {
            // A result of 1 queues another frame at once; any other result switches to when-dirty
            // mode, so no more frames are drawn until something requests one.
            if (ret == 1) {
                view.requestRender();
            } else if (view.getRenderMode() != GLSurfaceView.RENDERMODE_WHEN_DIRTY) {
				//失活地图绘制
                view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			}
        }

        try {
            if (DriverToolState.enabled) {
                if (DriverToolState.capturing) {
                    FrameCapture.getInstance().captureFrame(surfaceWidth, surfaceHeight, 1);
                }
            }
        } catch (Exception e) {
            DriverToolState.setCapturing(false);
            e.printStackTrace();
        }

		if (firstFrameListener != null && frameCount == 1) {
			firstFrameListener.onFirstFrame();
		}
    }


	/**
	 * 渲染第一帧监听器
	 */
	public static interface FirstFrameListener {
		/**
		 * 渲染第一帧回调
		 */
		void onFirstFrame();
	}
}
