/*
 * Builds a debug panel from an inflated layout holding a refresh button, an info text area and a
 * key/value list. Pressing refresh pulls the current rows and an info string from a DebugCallback.
 * The rows go through KeyValueAdapter into the list, and the info string is put at the top of a
 * short numbered log. The adapter keeps its own list of rows and reuses row views through a
 * ViewHolder stored as each row view's tag. All views are created once in the constructor, and
 * show, hide and the setters act on those same views.
 */
package com.baidu.navisdk.debug.commonui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.util.jar.JarUtils;

import java.util.ArrayList;
import java.util.List;

public class DebugCommonView {
    
    public static class KeyValueItem {
        public String key;
        public String value;
        
        public KeyValueItem(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
    
    public static class KeyValueAdapter extends BaseAdapter {
        
        /**
         * setItems replaces this list's contents rather than the reference, so later changes to a
         * caller's list do not reach the adapter until setItems is called again.
         */
        private List<KeyValueItem> items = new ArrayList<KeyValueItem>();
        
        /**
         * A null argument leaves the adapter empty, which shows an empty list.
         */
        public void setItems(List<KeyValueItem> data) {
            items.clear();
            if (data != null) {
                items.addAll(data);
            }
        }

        public int getCount() {
            return items.size();
        }
        
        /**
         * Bounds-checked lookup used by getView; an out-of-range position returns null, which
         * getView draws as a blank row.
         */
        public KeyValueItem getEntry(int position) {
            if (position >= 0 && position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Every row reports itself disabled, so the ListView treats the list as display-only and
         * delivers no item clicks.
         */
        public boolean isEnabled(int position) {
            return false;
        }

        /**
         * A row view is inflated only when no recycled view is passed in; its two TextViews are
         * cached in a ViewHolder tag so recycled rows skip findViewById.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                    convertView = JarUtils.inflate(AppContext.getInstance().getAppContext(), R.layout.debug_common_listview_item, null);
                    holder = new ViewHolder();
                    
                    holder.keyView = (TextView)convertView.findViewById(R.id.debug_key_tv);
                    holder.valueView = (TextView)convertView.findViewById(R.id.debug_value_tv);
                    
                    convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            
            KeyValueItem data = getEntry(position);
            if (data != null) {
                holder.keyView.setText(data.key);
                holder.valueView.setText(data.value);
            }
            else {
                // Clearing both texts stops a recycled row from still showing the values of the
                // row it last held.
                holder.keyView.setText("");
                holder.valueView.setText("");
            }
            
            return convertView;
        }
    }
    
    private static class ViewHolder {
        public TextView keyView = null;
        public TextView valueView = null;
    }
    
    private View rootView = null;
    private Button refreshButton = null;
    private TextView infoText = null;
    private ListView keyValueList = null;
    private KeyValueAdapter adapter = null;
    /**
     * Numbers log entries from 1 to 9; appendLog resets both this counter and the buffer after the
     * ninth entry.
     */
    private int logCount = 1;
    /**
     * Newest entry first, because appendLog puts each line in front of the existing text.
     */
    private String logText = "";
    private DebugCallback callback = null;
    
    public DebugCommonView(DebugCallback cb) {
        callback = cb;
        initViews();
    }
    
    private void initViews() {
    	rootView = JarUtils.inflate(AppContext.getInstance().getAppContext(), R.layout.debug_common_layout, null);
        refreshButton = (Button)rootView.findViewById(R.id.debug_refresh_btn);
        infoText = (TextView)rootView.findViewById(R.id.debug_info_tv);
        keyValueList = (ListView)rootView.findViewById(R.id.debug_key_value_lv);
        
        if (refreshButton != null) {
            refreshButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    refreshData();
                }
            });
        }
        
        if (keyValueList != null) {
            adapter = new KeyValueAdapter();
            keyValueList.setAdapter(adapter);
            keyValueList.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }
    
    public View getRootView() {
        return rootView;
    }
    
    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }
    
    public void hide() {
        rootView.setVisibility(View.GONE);
    }
    
    /**
     * Does nothing without a callback; otherwise it replaces all rows first, then adds the info
     * string to the log without clearing it.
     */
    public void refreshData() {
        if (callback != null) {
            setItems(callback.getKeyValueItems());
            appendLog(callback.getDebugInfo(), false);
        }
    }
    
    public void setItems(List<KeyValueItem> data) {
        if (adapter != null) {
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Worked example: with logCount at 9, "9-text" goes on top and is displayed, and the counter
     * becomes 10. Because 10 > 9, the counter returns to 1 and the buffer is emptied. The screen
     * keeps showing the old text until the next call, which shows "1-..." on its own.
     */
    public void appendLog(String text, boolean clear) {
        // A null text, or a layout without the info TextView, ignores the call and leaves the
        // counter unchanged.
        if (infoText != null && text != null) {
            if (clear) {
                logText = "";
            }
            logText = String.valueOf(logCount++) + "-" + text + "\n" + logText;
            infoText.setText(logText);
            if (logCount > 9) {
                logCount = 1;
                logText = "";
            }
        }
    }
}
