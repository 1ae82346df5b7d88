/*
 * Lays out the UGC report panel as a single grid list: primary items come first, then one
 * full-width divider, then the secondary items. Both lists are read from the presenter once, at
 * construction, and primaryCount is fixed at that point. setSecondaryData can replace the
 * secondary list later. getItemCount, getItemViewType, the data lookup in bindItemViewHolder and
 * the span lookup all rely on this same layout, computed from primaryCount. Clicking an item
 * passes its type to the presenter's onItemClick.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.main;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcReportDataModel;
import com.baidu.navisdk.module.ugc.utils.UgcIconUtils;
import com.baidu.navisdk.module.ugc.utils.UgcViewUtils;

import java.util.ArrayList;

/**
 * UGC上报面板全部子item：主要子item、分割线和额外子item
 */
public class ReportGridAdapter extends RecyclerView.Adapter {
    private Context context;
    private ReportMainContract.Presenter presenter;
    //展示主要子item数量
    private int primaryCount = 0;
    private ArrayList<UgcReportDataModel> primaryData;
    private ArrayList<UgcReportDataModel> secondaryData;
    private LayoutInflater layoutInflater;
    /**
     * Compared with Configuration.ORIENTATION_PORTRAIT to pick the portrait item layout. Any other
     * value gets the landscape layout.
     */
    private int orientation;

    ReportGridAdapter(ReportMainContract.Presenter presenter, Context mContext, int orientation) {
        this.context = mContext;
        this.presenter = presenter;
        this.orientation = orientation;
        layoutInflater = LayoutInflater.from(mContext);

        // With a null presenter both lists stay null and primaryCount stays 0, so getItemCount
        // returns 0.
        if (presenter != null) {
            primaryData = presenter.getPrimaryData();
            secondaryData = presenter.getSecondaryData();
            primaryCount = (primaryData != null) ? primaryData.size() : 0;
        }
    }

    /**
     * Only swaps the reference. No notify call is made here and primaryCount is not recomputed, so
     * the new list appears only after the adapter is refreshed.
     */
    public void setSecondaryData(ArrayList<UgcReportDataModel> normalUgcDataArray) {
        secondaryData = normalUgcDataArray;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder returns only BaseViewHolder subclasses.
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * 创建ViewHolder
     *
     * @param parent   父view
     * @param viewType 子item 需要布局的类型
     * @return BaseViewHolder子类对象
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Type 2 is the divider. Any other type gets a grid item layout chosen by orientation.
        if (viewType == 2) {
            View view = layoutInflater.inflate(R.layout.nsdk_layout_ugc_navi_report_line_layout, parent, false);
            return new LineViewHolder(view);
        } else {
            View view;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                view = layoutInflater.inflate(R.layout.nsdk_layout_ugc_report_child_gride_item, parent, false);
            } else {
                view = layoutInflater.inflate(R.layout.nsdk_layout_ugc_report_child_gride_item_land, parent, false);
            }
            return new ChildViewHolder(view);
        }
    }

    /**
     * 按viewType绑定数据
     *
     * @param holder   BaseViewHolder
     * @param position adapter绑定的position
     */
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        //viewtype分为1和2两种，2是分割线，只需要绑定viewtype = 1的子item
        if (viewType == 1) {
            UgcReportDataModel model;
            // Example: with 4 primary and 3 secondary items, positions 0 to 3 are primary and 4 is
            // the divider. Positions 5 to 7 map to secondary indexes 0 to 2 through position - 4 -
            // 1.
            if (position < primaryCount) { //主要item
                model = primaryData.get(position);
            } else {//额外item
                int index = position;
                // Without primary items there is no divider, so the position is used directly as
                // the secondary index.
                if (primaryCount > 0) {
                    index = position - primaryCount - 1;
                }
                model = secondaryData.get(index);
            }
            holder.bindData(model);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 4 primary and 3 secondary items give 4 + 3 + 1 = 8. Four primary items and no
        // secondary items give 4, with no divider. No primary items and 3 secondary items give 3.
        int count = primaryCount;
        if (secondaryData != null && secondaryData.size() > 0) {
            count += secondaryData.size();
        }
        if (primaryCount > 0 && count > primaryCount) {
            count += 1;//+1分辨item占用位置，用于额外分割线
        }
        return count;
    }

    /**
     * @param position 当前的position
     * @return int: 1 表示子item类型 2：分割线View类型
     */
    @Override
    public int getItemViewType(int position) {
        int type = 1;
        // The check position > 0 keeps position 0 an item when primaryCount is 0. Position
        // primaryCount lies inside getItemCount only when secondary items exist.
        if (position > 0 && (position == primaryCount)) {
            type = 2;
        }
        return type;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Each item takes one span and the divider takes the whole row, so the divider sits on
            // its own line between the two groups. This lookup is set only when the layout manager
            // is a GridLayoutManager.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == 1) {
                        return 1;
                    }
                    return gridLayoutManager.getSpanCount();
                }
            });
        }

    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Empty by default, so the divider holder binds nothing.
         */
        void bindData(UgcReportDataModel dataModel) {

        }
    }

    class ChildViewHolder extends BaseViewHolder {
        ImageView icon;
        TextView label;
        int dataId;

        ChildViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.ugc_report_child_iview);
            label = (TextView) itemView.findViewById(R.id.ugc_report_child_tview);
        }

        @Override
        void bindData(UgcReportDataModel dataModel) {
            // The type is kept in a field, and the click listener is set again on every bind. A
            // recycled holder therefore reports the type of the model it currently shows.
            dataId = dataModel.type;
            UgcViewUtils.setPressEffect(itemView, icon, 872415231);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.onItemClick(dataId);
                    }
                }
            });
            // The icon is chosen from the model type, and the label shows the model title.
            UgcIconUtils.setReportIcon(dataModel.type, icon);
            label.setText(dataModel.title);
        }
    }

    /**
     * 分割线模型
     */
    class LineViewHolder extends BaseViewHolder {
        LineViewHolder(View itemView) {
            super(itemView);
        }
    }
}
