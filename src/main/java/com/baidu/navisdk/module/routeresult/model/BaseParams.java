/*
 * Holds parameters shared by views: a root and a container view group, an animation flag and five
 * lifecycle listeners. Only the two view groups have setters. Nothing in this class assigns the
 * listeners or changes the flag, so a new instance reports true for inner animation and null for
 * every listener. toString prints all fields for logging.
 */
package com.baidu.navisdk.module.routeresult.model;

import android.view.ViewGroup;

import com.baidu.navisdk.module.routeresult.interfaces.ViewListeners.OnCancelListener;
import com.baidu.navisdk.module.routeresult.interfaces.ViewListeners.OnDismissListener;
import com.baidu.navisdk.module.routeresult.interfaces.ViewListeners.OnHideListener;
import com.baidu.navisdk.module.routeresult.interfaces.ViewListeners.OnOutClickListener;
import com.baidu.navisdk.module.routeresult.interfaces.ViewListeners.OnShowListener;

/**
 * 公共参数设置
 *
 */
public class BaseParams {
    private ViewGroup rootView;
    private ViewGroup containerView;
    /**
     * Defaults to true and has no setter, so isUseInnerAnimation() returns true for every
     * instance.
     */
    private boolean useInnerAnimation = true;
    //控制界面消失的监听器
    private OnOutClickListener outClickListener;
    //控制界面显示的监听器
    private OnShowListener showListener;
    //控制界面隐藏的监听器
    private OnHideListener hideListener;
    //控制界面销毁的监听器
    private OnDismissListener dismissListener;
    //控制界面取消的监听器
    private OnCancelListener cancelListener;

    public ViewGroup getRootView() {
        return rootView;
    }

    /**
     * Stores the reference as given and does not check for null, so getRootView() may return null.
     */
    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    /**
     * Stores the reference as given and does not check for null, like setRootView.
     */
    public void setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
    }

    public boolean isUseInnerAnimation() {
        return useInnerAnimation;
    }

    /**
     * Each listener getter returns the private field, which no method in this class assigns.
     */
    public OnOutClickListener getOutClickListener() {
        return outClickListener;
    }

    public OnShowListener getShowListener() {
        return showListener;
    }

    public OnHideListener getHideListener() {
        return hideListener;
    }

    public OnDismissListener getDismissListener() {
        return dismissListener;
    }

    public OnCancelListener getCancelListener() {
        return cancelListener;
    }

    @Override
    public String toString() {
        // Views and listeners are printed with their own toString, and the labels use names that
        // differ from the field names.
        return "BaseParams{" +
                "mRootView=" + rootView +
                ", mContainerView=" + containerView +
                ", isUseInnerAnimation=" + useInnerAnimation +
                ", mOnOutClickListener=" + outClickListener +
                ", mOnShowListener=" + showListener +
                ", mOnHideListener=" + hideListener +
                ", mOnDismissListener=" + dismissListener +
                ", mOnCancelListener=" + cancelListener +
                '}';
    }
}
