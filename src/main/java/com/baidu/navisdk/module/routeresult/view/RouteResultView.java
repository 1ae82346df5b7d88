package com.baidu.navisdk.module.routeresult.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.navisdk.R;

/**
 * The car route result page's views, inflated into the container it is shown in.
 */
public class RouteResultView {
    private final ViewGroup container;
    private final ViewGroup root;

    public RouteResultView(Activity activity, ViewGroup container) {
        this.container = container;
        // With attachToRoot false, inflate returns the layout's own root, given layout params from
        // the container. It is added just below.
        this.root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.nsdk_layout_route_result_page,
                container, false);
        container.addView(root);
    }

    public ViewGroup getRoot() {
        return root;
    }

    /**
     * Takes the page out of its container.
     */
    public void release() {
        // Only detaches the page; getRoot still returns it afterwards.
        container.removeView(root);
    }
}
