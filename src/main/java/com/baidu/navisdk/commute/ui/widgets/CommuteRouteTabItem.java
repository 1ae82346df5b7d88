/*
 * A route tab item for the commute page. Each constructor inflates the item layout into this view.
 * initViews then looks up its child views, draws the time and approach text in fake bold, and
 * wires three clickable areas to one listener. Each area reports its own click type code: 0 for
 * the depart button, 3 for the tab body and 2 for the quit layout. The listener can be set or
 * replaced at any time, and clicks with no listener are only logged.
 */
package com.baidu.navisdk.commute.ui.widgets;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.commute.R;
import com.baidu.navisdk.commute.model.data.CommuteRouteData;
import com.baidu.navisdk.module.routeresultbase.view.support.widgit.BNLinearLayout;
import com.baidu.navisdk.util.common.LogUtil;

/**
 * 通勤页路线Tab子项控件
 */
public class CommuteRouteTabItem extends BNLinearLayout {

    private int tabIndex = -1;
    private int tabType = -1;
    private CommuteRouteData routeData = null;
    private boolean selected = false;

    private OnTabItemClickListener clickListener;

    private View routeTabView;
    private TextView labelView;
    private TextView timeView;
    private TextView approachView;
    private TextView explainView;
    private View selectedCollectionView;
    private TextView departButton;
    private View guideSelectedView;
    private View quitLayout;

    public CommuteRouteTabItem(Context context) {
        super(context);
        initViews();
    }

    public CommuteRouteTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommuteRouteTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The layout is inflated with this as parent, so the findViewById calls below search it; a
        // missing id yields null, which is why every later use checks for null.
        LayoutInflater.from(getContext()).inflate(R.layout.nsdk_layout_commute_route_tab_item, this);

        routeTabView = findViewById(R.id.commute_route_tab_item);
        labelView = findViewById(R.id.commute_route_tab_item_label);
        timeView = findViewById(R.id.commute_route_tab_item_time);
        approachView = findViewById(R.id.commute_route_tab_item_approach);
        explainView = findViewById(R.id.commute_route_tab_item_explain);
        selectedCollectionView = findViewById(R.id.tab_selected_collection);
        departButton = findViewById(R.id.commute_route_selected_collection);
        guideSelectedView = findViewById(R.id.commute_guide_selected_collection);
        quitLayout = findViewById(R.id.commute_guide_exit_layout);

        if (timeView != null) {
            // Fake bold thickens the glyph strokes through the paint, so no bold typeface is
            // needed.
            TextPaint tp = timeView.getPaint();
            tp.setFakeBoldText(true);
        }
        if (approachView != null) {
            TextPaint tp = approachView.getPaint();
            tp.setFakeBoldText(true);
        }
        if (departButton != null) {
            // The depart button reports click type 0 along with this item.
            departButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e("CommuteRouteTabItem", "onClick() --> click depart button!");
                    }
                    // The listener is read when the click happens, so a listener set after
                    // initViews still gets the click; with none set the click is only logged.
                    if (clickListener != null) {
                        clickListener.onTabItemClick(0, CommuteRouteTabItem.this);
                    }
                }
            });
        }
        if (routeTabView != null) {
            // The tab body reports click type 3.
            routeTabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e("CommuteRouteTabItem", "onClick() --> click route tab item!");
                    }
                    if (clickListener != null) {
                        clickListener.onTabItemClick(3, CommuteRouteTabItem.this);
                    }
                }
            });
        }
        if (quitLayout != null) {
            // The quit layout reports click type 2.
            quitLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e("CommuteRouteTabItem", "onClick() --> click quit commute page button!");
                    }
                    if (clickListener != null) {
                        clickListener.onTabItemClick(2, CommuteRouteTabItem.this);
                    }
                }
            });
        }
    }

    /**接口：TabItem点击事件**/
    public void setClickListener(OnTabItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * clickType is 0, 2 or 3 as passed by the handlers in initViews, and tabItem is the item that
     * was clicked.
     */
    public interface OnTabItemClickListener {
        void onTabItemClick(int clickType, CommuteRouteTabItem tabItem);
    }
}
