/*
 * Checks RouteResultLoadingImageView's sizing and animation, and the turn-icon resource table.
 * Measuring with a non-exact width yields a 60 dp square whose circle radius is half its side.
 * Exact sizes on both axes are kept as given. startAnim and stopAnim set and clear the animation
 * on the view's second child.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.widgit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View.MeasureSpec;

import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.module.routeresultbase.framework.utils.RouteTurnIcons;
import com.baidu.navisdk.util.common.ScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouteResultLoadingImageViewTest {

    @Test
    public void wrapContentGivesA60dpSquareAndExactSizesAreKept() {
        AppContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        RouteResultLoadingImageView view = new RouteResultLoadingImageView(RuntimeEnvironment.getApplication());
        int side = ScreenUtil.getInstance().dip2px(60);
        // Width is only AT_MOST 500 while height is EXACTLY 500, yet both come out as the 60 dp
        // side.
        view.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY));
        assertEquals(side, view.getMeasuredWidth());
        assertEquals(side, view.getMeasuredHeight());
        // The radius is compared to half the side within 1 pixel.
        assertEquals(side / 2, view.circleRadius, 1);

        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(200, view.getMeasuredHeight());
        view.startAnim();
        assertNotNull(view.getChildAt(1).getAnimation());
        view.stopAnim();
        assertEquals(null, view.getChildAt(1).getAnimation());
    }

    @Test
    public void everyTurnIconIsADrawable() {
        for (int icon : RouteTurnIcons.turnIcons) {
            // getDrawable throws for an unknown resource id, so each entry of turnIcons must name
            // a real drawable.
            assertNotNull(RuntimeEnvironment.getApplication().getDrawable(icon));
        }
    }
}
