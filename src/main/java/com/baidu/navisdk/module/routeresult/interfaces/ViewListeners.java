package com.baidu.navisdk.module.routeresult.interfaces;

/**
 * Listeners a page view's parameters carry for its life: shown, hidden, dismissed, cancelled or
 * touched outside.
 */
public interface ViewListeners {
    /**
     * Each listener has one method with no arguments, so the events carry no data.
     */
    interface OnShowListener {
        void onShow();
    }

    interface OnHideListener {
        void onHide();
    }

    interface OnDismissListener {
        void onDismiss();
    }

    interface OnCancelListener {
        void onCancel();
    }

    interface OnOutClickListener {
        void onOutClick();
    }
}
