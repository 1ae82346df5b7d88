/*
 * Fills a RecyclerView with report event types, each drawn as an icon plus a title, using a cell
 * layout chosen by orientation. A tap on a cell passes that item's eventType to the listener given
 * at construction. The adapter keeps the list passed in and reads it at bind time and at click
 * time.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.mayi;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcMayiItem;
import com.baidu.navisdk.module.ugc.utils.UgcImageUtils;
import com.baidu.navisdk.module.ugc.utils.UgcViewUtils;
import com.baidu.navisdk.util.jar.JarUtils;

import java.util.ArrayList;

public class MayiItemAdapter extends RecyclerView.Adapter<MayiItemAdapter.MayiItemHolder> {


    private Context context;
    private int orientation;
    /**
     * 所有item信息存储容器
     */
    private ArrayList<UgcMayiItem> items;
    /**
     * May be null, in which case clicks are ignored.
     */
    private OnMayiItemClickListener itemClickListener;

    public interface OnMayiItemClickListener {
        /**
         * item点击处理
         * @param eventType 上报事件类型
         */
        void onItemClick(int eventType);
    }


    public MayiItemAdapter(Context context, int orientation, ArrayList<UgcMayiItem> ugcUIData, OnMayiItemClickListener listener) {
        this.context = context;
        this.orientation = orientation;
        items = ugcUIData;
        itemClickListener = listener;
    }

    @Override
    public MayiItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root;
        // Portrait orientation inflates the portrait cell. Every other value inflates the land
        // cell.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            root = JarUtils
                    .inflate(context, R.layout.nsdk_layout_ugc_report_navi_mayi_recycler_item, null);
        } else {
            root = JarUtils
                    .inflate(context, R.layout.nsdk_layout_ugc_report_navi_mayi_recycler_item_land, null);
        }
        return new MayiItemHolder(root);
    }

    @Override
    public void onBindViewHolder(MayiItemHolder holder, int position) {
        final UgcMayiItem ugcBaseDataModel = items.get(position);
        UgcImageUtils.loadEventIcon(ugcBaseDataModel.eventType, holder.icon);
        holder.label.setText(ugcBaseDataModel.title);
        // The item is looked up again when the click happens, using the position captured at bind
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && items != null) {
                    itemClickListener.onItemClick(items.get(position).eventType);
                }
            }
        });
        // The pressed color is applied to both the cell and its icon.
        UgcViewUtils.applyPressedColorWithIcon(holder.itemView, holder.icon, 872415231);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is drawn.
        return items == null? 0 : items.size();
    }

    public static class MayiItemHolder extends RecyclerView.ViewHolder {

        /**
         * 整体布局根节点
         */
        private View itemView;
        /**
         * item图标
         */
        private ImageView icon;
        /**
         * item标题
         */
        private TextView label;

        /**
         * Finds the icon and label once here, so binding only sets their contents.
         */
        public MayiItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            icon = itemView.findViewById(R.id.ugc_report_navi_mayi_item_iv);
            label = itemView.findViewById(R.id.ugc_report_navi_mayi_item_tv);
        }
    }
}
