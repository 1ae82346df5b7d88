/*
 * Shows the in-navigation report panel inside a host container and swaps that container's content
 * for an event panel or a verification panel when the presenter asks for one. show() inflates a
 * layout picked by orientation and entry source, applies margins taken from the presenter, and
 * shows or hides the replenish tips using data from replenishInterface. Both setPresenter and
 * setReplenishInterface must be called before show(), because inflateLayout reads them. Every
 * panel change first clears rootContainer, so only one panel is visible at a time. release() drops
 * the activity, presenter and container so that later calls end early at their null checks.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.main;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.module.ugc.replenishdetails.ReplenishDetailsInterface;
import com.baidu.navisdk.module.ugc.replenishdetails.UgcReplenishDetailsTipsLayout;
import com.baidu.navisdk.module.ugc.report.data.datastatus.UgcReportInfo;
import com.baidu.navisdk.module.ugc.report.ui.innavi.verifyevent.VerifyEventData;
import com.baidu.navisdk.module.ugc.report.ui.innavi.verifyevent.VerifyEventPresenter;
import com.baidu.navisdk.module.ugc.utils.UgcViewUtils;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.jar.JarUtils;

public class UgcReportNaviMainView implements View.OnClickListener,
        UgcReplenishDetailsTipsLayout.TipsLayoutListener,
        UgcReplenishDetailsTipsLayout.TipsLayoutCallback,
        UgcNaviMainContract.UgcNaviMainViewContract {

    /**
     * Null until setPresenter is called. Most methods return early or skip their work while it is
     * null.
     */
    private UgcNaviMainContract.UgcNaviMainPresenterContract presenter = null;
    //内容容器
    private View contentView = null;
    //玛蚁按钮
    private View mayiButton = null;
    //根容器
    private ViewGroup rootContainer = null;
    //全部事件（玛蚁界面）
    private RecyclerView allItemsRecycler = null;
    //事件面板
    private UgcEventPanel eventPanel;
    //验证面板
    private VerifyEventPresenter verifyEventPresenter;
    //当前是否是玛蚁页面
    private boolean isMayiMode = false;
    private Activity activity;
    /**
     * Fixed at construction. It is compared only with Configuration.ORIENTATION_PORTRAIT, so any
     * other value takes the landscape layout and margins.
     */
    private int orientation;
    //补录投诉Tips板块
    private UgcReplenishDetailsTipsLayout tipsLayout;
    /**
     * Supplies the tips content. It must be set before show(), or refreshTipsLayout leaves the
     * tips layout untouched.
     */
    private ReplenishDetailsInterface replenishInterface;
    /**
     * Created once by initRecycler and reused afterwards. refreshAdapter does nothing until it
     * exists.
     */
    private ReportGridAdapter mayiAdapter;


    /**
     * Only stores references. Nothing is inflated until show() is called.
     */
    public UgcReportNaviMainView(Activity activity, int mOrientation, ViewGroup rootViewContainer) {
        this.activity = activity;
        this.orientation = mOrientation;
        this.rootContainer = rootViewContainer;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public void show(int comeFrom) {
        // A comeFrom value of 2 turns on the mayi mode. It must be set before inflateLayout, which
        // reads isMayiMode to look up and reveal the mayi button.
        isMayiMode = (comeFrom == 2);
        inflateLayout(activity, orientation, comeFrom);
        // The button gets a listener only in mayi mode. Its clicks reach onClick, which opens the
        // mayi page.
        if(mayiButton != null && isMayiMode){
            mayiButton.setOnClickListener(this);
            UgcViewUtils.applyPressedColor(mayiButton, 872415231);
        }
        // 拦截触摸事件，避免穿透
        if(contentView != null){
            // Returning true consumes every touch on the content, so taps do not fall through to
            // the views behind the panel.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    @Override
    public void setReplenishInterface(ReplenishDetailsInterface replenishInterface) {
        this.replenishInterface = replenishInterface;
    }

    @Override
    public void setPresenter(UgcNaviMainContract.UgcNaviMainPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dismissTips() {
        if (tipsLayout != null) {
            tipsLayout.dismiss();
        }
    }

    @Override
    public void refreshAdapter() {
        if (mayiAdapter != null) {
            // Secondary data is reloaded from the presenter before the notify, so the grid redraws
            // from the presenter's current state.
            mayiAdapter.setSecondaryData(presenter.getSecondaryData());
            mayiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks the layout as follows: portrait with comFrom 2 uses the main view, portrait with any
     * other value uses the portrait main view, and landscape uses the land layout whatever comFrom
     * is. It then looks up the child views, sets the margins and refreshes the tips.
     */
    private void inflateLayout(Context mContext, int mOrientation, int comFrom) {
        if (mContext == null) {
            return;
        }
        int layoutResId = R.layout.nsdk_layout_ugc_report_navi_main_view;
        if (rootContainer == null) {
            return;
        }
        // Clears the container first, so repeated show() calls replace the layout instead of
        // stacking copies.
        rootContainer.removeAllViews();
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (comFrom == 2){
                layoutResId = R.layout.nsdk_layout_ugc_report_navi_main_view;
            } else {
                layoutResId = R.layout.nsdk_layout_ugc_report_navi_portrait_main_view;
            }
        } else {
            layoutResId = R.layout.nsdk_layout_ugc_report_navi_main_view_land;
        }
        JarUtils.inflate(mContext, layoutResId,
                rootContainer);

        //内容容器
        contentView = rootContainer
                .findViewById(R.id.ugc_map_navi_content);
        // If the layout has no content view, this returns before the recycler, tips and margins
        // are looked up. Those fields then keep the values from any earlier inflation.
        if (contentView == null) {
            return;
        }

        allItemsRecycler = rootContainer.findViewById(
                R.id.ugc_map_navi_allitems_recycler);


        if (isMayiMode) {
            mayiButton = (TextView) rootContainer
                    .findViewById(R.id.ugc_map_navi_mayi_btn);
            View mayiLayout = rootContainer.findViewById(R.id.ugc_map_navi_mayi_layout);
            if (mayiLayout != null) {
                mayiLayout.setVisibility(View.VISIBLE);
            }
        }

        tipsLayout = rootContainer.findViewById(R.id.ugc_replenish_details_hit_layout);

        // Portrait gets the toolbox margin on the left, right and bottom. Landscape gets it on the
        // right and bottom only, with a left margin of 0. The top margin comes from getTopMargin
        // in both cases.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) contentView
                .getLayoutParams();
        if (mlp != null) {
            final int margin = JarUtils.getResources()
                    .getDimensionPixelOffset(R.dimen.nsdk_rg_toolbox_margin_left);
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                mlp.setMargins(margin, getTopMargin(), margin, margin);
            } else {
                mlp.setMargins(0, getTopMargin(), margin, margin);
            }
            contentView.setLayoutParams(mlp);
        }

        // Runs after inflation because tipsLayout has just been looked up again in the new layout.
        refreshTipsLayout();
    }

    private void refreshTipsLayout() {
        // Detail tips take priority over plain tips, and when neither is enabled the layout is
        // hidden. If the interface or the presenter is missing, the visibility is left as
        // inflated.
        if (replenishInterface != null && presenter != null) {
            if (replenishInterface.isDetailTipsEnabled()) {
                tipsLayout.showDetailTips(
                        replenishInterface.getEventId(),
                        replenishInterface.getDetailContent(),
                        replenishInterface.getTipsTitle(),
                        replenishInterface.getDetailExtra(),
                        replenishInterface.getTipsType(), this, presenter.getComeFrom());
            } else if (replenishInterface.isTipsEnabled()) {
                tipsLayout.showTips(replenishInterface.getEventId(),
                        replenishInterface.getTipsContent(),
                        replenishInterface.getTipsTitle(),
                        replenishInterface.getTipsType(), this, presenter.getComeFrom());
            } else {
                tipsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns 0 when no presenter has been set yet.
     */
    private int getTopMargin() {
        if (presenter != null) {
            return presenter.getPanelTopMargin();
        }
        return 0;
    }

    @Override
    public ViewGroup getRootContainer() {
        // The stored container is returned first. After release it is null, so the content view's
        // parent is used as a fallback.
        if (rootContainer != null) {
            return rootContainer;
        }
        if (contentView != null) {
            if (contentView.getParent() != null) {
                return (ViewGroup) contentView.getParent();
            }
        }
        return null;
    }

    @Override
    public void initRecycler() {
        if (presenter == null) {
            return;
        }
        // Needs show() to have run first, because allItemsRecycler is looked up in inflateLayout.
        // The grid has three columns, and the same adapter is attached again on later calls.
        if (allItemsRecycler != null) {
            if(mayiAdapter == null) {
                mayiAdapter = new ReportGridAdapter(
                        presenter, activity, orientation);
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
            allItemsRecycler.setLayoutManager(gridLayoutManager);
            allItemsRecycler.setAdapter(mayiAdapter);
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onCountChanged(int count) {
        // The countdown is forwarded only when an event panel exists and the presenter's show mode
        // is 1.
        if (eventPanel != null
                && presenter.getShowMode() == 1) {
            eventPanel.updateCountdown(count);
        }
    }

    @Override
    public void onClick(View v) {
        if (presenter == null) {
            return;
        }
        int id = v.getId();
        // Only the mayi button is handled here. It opens the mayi page with false and the current
        // container.
        if (id == R.id.ugc_map_navi_mayi_btn) {
            presenter.showMayiPage(false, rootContainer);
        }
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void showEventPanel(int eventType) {
        if (rootContainer == null || activity == null || presenter == null) {
            return;
        }
        // The previous panel is released before it is replaced. If createView returns null, the
        // container keeps the views it already has.
        if(eventPanel != null){
            eventPanel.release();
        }
        eventPanel = new UgcEventPanel(presenter);
        View eventPanelView = eventPanel.createView(activity, eventType);
        if (rootContainer != null && eventPanelView != null) {
            rootContainer.removeAllViews();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rootContainer.addView(eventPanelView, lp);
        }
    }

    @Override
    public void onDismissed(int comeFrom) {
    }

    @Override
    public boolean showVerifyPanel(VerifyEventData verifyEventData) {
        // Returns false when a precondition fails or no panel view is produced. Returns true once
        // the verification view fills the container. Any previous verify presenter is destroyed
        // first.
        if (rootContainer == null || activity == null || presenter == null || verifyEventData == null) {
            return false;
        }
        if(verifyEventPresenter != null){
            verifyEventPresenter.destroy();
        }
        verifyEventPresenter = new VerifyEventPresenter(presenter, verifyEventData);
        if(presenter != null) {
            verifyEventPresenter.setComeFrom(presenter.getComeFrom());
        }
        View verifyEventView = verifyEventPresenter.createPanelView(activity);
        if(verifyEventView == null){
            return false;
        }
        rootContainer.removeAllViews();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootContainer.addView(verifyEventView, lp);
        return true;
    }

    /**
     * After this call, methods that check for a null activity, presenter or container return
     * without doing anything. The panel, verify presenter and tips layout are released as well.
     */
    public void release() {
        activity = null;
        presenter = null;
        rootContainer = null;
        if(verifyEventPresenter != null){
            verifyEventPresenter.destroy();
            verifyEventPresenter = null;
        }
        if(eventPanel != null){
            eventPanel.release();
        }
        if (tipsLayout != null) {
            tipsLayout.release();
        }
        isMayiMode = false;
    }

    @Override
    public void submitReport(String eventId, UgcReportInfo uploadPackage) {
        // Nothing is uploaded without a network connection; checkNetwork shows the failure toast
        // instead.
        if (!checkNetwork()) {
            return;
        }
        if (presenter != null) {
            presenter.uploadReplenish(eventId, uploadPackage);
        }
    }

    @Override
    public void reportWithAddress(String eventId, int sceneType, String address) {
        if (presenter != null) {
            // Uploads with the fixed arguments false and 4 and, unlike the other upload paths,
            // does no network check first.
            presenter.uploadWithAddress(eventId, sceneType, address, false, 4);
        }
    }

    @Override
    public void reportEvent(String eventId, int eventType) {
        if (!checkNetwork()) {
            return;
        }
        if (presenter != null) {
            presenter.uploadEvent(eventId, eventType, 0);
        }
    }

    private boolean checkNetwork() {
        // When no network is available, this shows the report-failure string as a toast and
        // returns false.
        if (!NetworkUtils.isNetworkAvailable(FrameworkContext.getInstance().getAppContext())) {
            TipTool.onCreateToastDialog(FrameworkContext.getInstance().getAppContext(), JarUtils
                    .getResources().getString(R.string.nsdk_string_ugc_report_fail_badwet));
            return false;
        }
        return true;
    }

}
