package com.baidu.navisdk.module.routeresultbase.view.panel.center;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.routeresultbase.logic.support.context.RouteResultContext;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ItemInfo;
import com.baidu.navisdk.module.yellowtips.interfaces.CarYBannerListener;

/**
 * Middle of the page: the yellow banner and the toolbox's location share entry.
 */
public class CenterPanel<C extends RouteResultContext> {
    private final C context;
    private final TextView bannerView;
    private final TextView locationShareView;

    public CenterPanel(C context, ViewGroup root) {
        this.context = context;
        bannerView = root.findViewById(R.id.bnav_rr_yellow_banner);
        locationShareView = root.findViewById(R.id.bnav_rr_toolbox_location_share);
        // Fills the location share entry from the settings at once, so the context's activity must
        // already be there.
        update(null);
    }

    /**
     * Shows the banner with the title and icon (0 for none); a click hands the tip's type and url
     * to the listener. An empty title shows nothing and gives false.
     */
    public boolean showBanner(final int tipType, String title, int drawableId, final String url,
                              final CarYBannerListener listener) {
        // A null or empty title leaves the banner as it was: not hidden, text and click unchanged.
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        bannerView.setText(title);
        // Icon on the left; 0 clears it.
        bannerView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        // A null listener also removes the click handler of an earlier banner.
        bannerView.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBannerClick(tipType, url);
            }
        });
        bannerView.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Shows the toolbox entry; null reads the location share entry from the settings again.
     */
    public void update(ItemInfo itemInfo) {
        // Null reads the sharing state again, picking the "sharing" or "share" text to match it.
        if (itemInfo == null) {
            boolean sharing = BNSettingManager.isLocationShareUsing();
            itemInfo = new ItemInfo(ItemInfo.TYPE_LOCATION_SHARE, context.getActivity().getString(sharing
                    ? R.string.nsdk_rr_toolbox_location_sharing : R.string.nsdk_rr_toolbox_location_share), sharing);
        }
        // Other entry types are ignored; this panel only shows location share.
        if (itemInfo.getType() == ItemInfo.TYPE_LOCATION_SHARE) {
            locationShareView.setText(itemInfo.getTitle());
            locationShareView.setSelected(itemInfo.isSelected());
        }
    }

    /**
     * The banner belongs to the vehicle it was shown for, so a switch to another vehicle hides it.
     */
    public void onVehicleChanged() {
        // Only hides; text and click handler stay until the next showBanner.
        bannerView.setVisibility(View.GONE);
    }
}
