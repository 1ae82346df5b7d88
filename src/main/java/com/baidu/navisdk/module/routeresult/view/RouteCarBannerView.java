/*
 * Shows a yellow-tip banner and updates toolbox entries on the route result page by passing each
 * call on to the center panel. The banner call reports false when no center panel exists.
 */
package com.baidu.navisdk.module.routeresult.view;

import com.baidu.navisdk.module.routeresultbase.view.AbstractRouteResultView;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ItemInfo;
import com.baidu.navisdk.module.yellowtips.interfaces.CarYBannerListener;

public class RouteCarBannerView extends
		AbstractRouteResultView<RouteCarBannerController, Object> {

	public boolean showBanner(int tipType, String title,
			int drawableId, String url,
			CarYBannerListener routeCarYBannerListener) {
		// With no center panel there is nowhere to show the banner, so the call returns false
		// instead of failing.
		if (centerPanel == null) 
		return false;
		return centerPanel.showBanner(tipType, title,
				drawableId, url, routeCarYBannerListener);
	}

	/**
	 * The toolbox sits in the center panel; null reads the entries again.
	 */
	public void updateToolboxItem(ItemInfo itemInfo) {
		updateCenterPanel(itemInfo);
	}
}
