/*
 * Drives MapRenderer's three GLSurfaceView callbacks by hand with a proxy GL10. After each one it
 * checks what is left behind: the GL version stored in preferences, the map's screen size and zoom
 * after a size change, and the first-frame count and render mode after two draws.
 */
package com.baidu.nplatform.comapi.map;

import static org.junit.Assert.assertEquals;

import android.opengl.GLSurfaceView;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.module.init.InitManager;
import com.baidu.navisdk.util.common.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class MapRendererTest {

    /** Job: the renderer sets up the surface, sizes the map and draws until no frame is due. */
    @Test
    public void rendererSizesTheMapAndDrawsDueFrames() {
        InitManager.getInstance().init(RuntimeEnvironment.getApplication());
        MapView view = new MapView(RuntimeEnvironment.getApplication());
        MapController controller = view.getController();
        BNMapController.getInstance().setMapController(controller);
        // A one-element array lets the anonymous listener count calls, since a captured local has
        // to be effectively final.
        final int[] firstFrames = {0};
        MapRenderer renderer = new MapRenderer(view, new MapRenderer.FirstFrameListener() {
            @Override
            public void onFirstFrame() {
                firstFrames[0]++;
            }
        });
        // The proxy answers glGetString with "GL-" plus the requested constant and returns null
        // from every other call, so no real GL context is needed.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class},
                (proxy, method, args) -> "glGetString".equals(method.getName()) ? "GL-" + args[0] : null);

        renderer.onSurfaceCreated(gl, null);
        assertEquals("GL-" + GL10.GL_VERSION, PreferenceHelper.getInstance().getGLVersion());
        renderer.onSurfaceChanged(gl, 720, 1280);
        // The screen rect's bottom equals the 1280 px height passed in.
        assertEquals(1280, controller.getMapStatus().screenRect.bottom);
        assertEquals(18f, controller.getZoomLevel(), 0f);

        // Continuous mode is set before drawing, so the later check can show the renderer switched
        // to when-dirty once no frame was due.
        view.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        renderer.onDrawFrame(gl);
        renderer.onDrawFrame(gl);
        // Two draws are expected to give one first-frame callback.
        assertEquals(1, firstFrames[0]);
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, view.getRenderMode());
    }
}
