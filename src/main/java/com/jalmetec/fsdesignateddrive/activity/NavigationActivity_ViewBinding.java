/*
 * Fills NavigationActivity's view fields from the layout and clears them again. The constructor
 * resolves thirteen views by id through ButterKnife's Finder, each required and cast to the given
 * type, and writes them straight into the target's package-private fields. unbind nulls the same
 * fields and then drops its own reference to the target, so it can succeed only once.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.view.MainViewPager;

public class NavigationActivity_ViewBinding<T extends NavigationActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind; unbind checks it for null to detect
     * a second call.
     */
    protected T target;

    public NavigationActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType fails with an error that quotes the field text given here if the
        // id is missing or the view has another type. The layout must therefore contain all
        // thirteen ids; title is not one of them and is found by the activity itself.
        target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MainViewPager.class);
        target.tabHomeClick = finder.findRequiredViewAsType(source, R.id.tab_home_click, "field 'tabHomeClick'", ImageView.class);
        target.frameHome = finder.findRequiredViewAsType(source, R.id.frame_home, "field 'frameHome'", FrameLayout.class);
        target.tabBang = finder.findRequiredViewAsType(source, R.id.tab_bang, "field 'tabBang'", ImageView.class);
        target.frameForum = finder.findRequiredViewAsType(source, R.id.frame_forum, "field 'frameForum'", FrameLayout.class);
        target.shopView = finder.findRequiredViewAsType(source, R.id.shop_view, "field 'shopView'", ImageView.class);
        target.shop = finder.findRequiredViewAsType(source, R.id.shop, "field 'shop'", FrameLayout.class);
        target.meView = finder.findRequiredViewAsType(source, R.id.me_view, "field 'meView'", ImageView.class);
        target.me = finder.findRequiredViewAsType(source, R.id.me, "field 'me'", FrameLayout.class);
        target.tvMessage = finder.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.tvMy = finder.findRequiredViewAsType(source, R.id.tv_my, "field 'tvMy'", TextView.class);
        target.tvOrder = finder.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
        target.tvAccount = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // Reached on a second unbind, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.viewPager = null;
        target.tabHomeClick = null;
        target.frameHome = null;
        target.tabBang = null;
        target.frameForum = null;
        target.shopView = null;
        target.shop = null;
        target.meView = null;
        target.me = null;
        target.tvMessage = null;
        target.tvMy = null;
        target.tvOrder = null;
        target.tvAccount = null;
        this.target = null;
    }
}
