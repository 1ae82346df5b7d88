/*
 * Builds the mayi event-selection screen. The constructor inflates an orientation-specific layout
 * with a three-column grid. refreshList fills the grid from the presenter's items, and a tap on an
 * item goes to presenter.onEventSelected. The presenter arrives later through setPresenter, so the
 * click listener reads it only when a click happens.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.mayi;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcMayiItem;
import com.baidu.navisdk.util.jar.JarUtils;

import java.util.ArrayList;

public class MayiMainView implements MayiContract.MayiViewContract {
    private MayiContract.MayiPresenterContract presenter = null;
    private Context context;
    private int orientation;
    private View rootView;
    private View contentView;
    private RecyclerView recycler;
    private ArrayList<UgcMayiItem> items;
    private MayiItemAdapter.OnMayiItemClickListener itemListener;
    private MayiItemAdapter adapter;

    /**
     * initView runs before initListeners because the touch blocking needs contentView and recycler
     * to already exist.
     */
    public MayiMainView(Context mContext, int orientation) {
        context = mContext;
        this.orientation = orientation;
        initView();
        initListeners();
    }

    private void initView() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootView = JarUtils.inflate(context, R.layout.nsdk_layout_ugc_report_navi_mayi_main_view, null);
        } else {
            rootView = JarUtils.inflate(context, R.layout.nsdk_layout_ugc_report_navi_mayi_main_view_land, null);
        }
        // If inflation fails, contentView and recycler stay null, and initListeners then skips the
        // touch blocking.
        if (rootView == null) {
            return;
        }
        contentView = rootView.findViewById(R.id.ugc_map_navi_content);
        recycler = rootView.findViewById(R.id.ugc_report_navi_mayi_recyclerview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recycler.setLayoutManager(gridLayoutManager);
    }

    private void initListeners() {
        // 设置item点击事件处理
        itemListener = new MayiItemAdapter.OnMayiItemClickListener() {

            @Override
            public void onItemClick(int eventType) {
                // 通知presenter
                if (presenter != null) {
                    presenter.onEventSelected(eventType);
                }
            }
        };
        //避免触摸事件穿透
        if(contentView != null && recycler != null){
            // Consumes every touch on the content so it does not pass through to the views
            // underneath.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onCountChanged(int time) {

    }

    @Override
    public ViewGroup getParentView() {
        // Returns null until the caller has attached rootView to a parent. MayiPresenter uses this
        // parent as the container for the sub page.
        if (rootView != null && rootView.getParent() != null) {
            return (ViewGroup) rootView.getParent();
        }
        return null;
    }

    @Override
    public void setPresenter(MayiContract.MayiPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refreshList() {
        if (presenter == null) {
            return;
        }
        // The adapter is built and attached to the recycler only on the first call with a
        // presenter. It holds the list returned at that time.
        items = presenter.getItems();
        // 首次创建适配器并绑定到recycler
        if (adapter == null) {
            adapter = new MayiItemAdapter(context, orientation, items, itemListener);
            if (recycler != null) {
                recycler.setAdapter(adapter);
            }
        }
    }
}
