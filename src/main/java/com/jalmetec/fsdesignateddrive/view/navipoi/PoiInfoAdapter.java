/*
 * A RecyclerView adapter over one list of Object rows, because places, cities and suggestions are
 * unrelated types. setData replaces the whole list and redraws it. Each row is a padded TextView
 * created in code. onBindViewHolder chooses the row text and the tap callback by the item's
 * runtime type. The listener's default methods route every kind to a logging fallback, so a screen
 * overrides only the kinds it expects.
 */
package com.jalmetec.fsdesignateddrive.view.navipoi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.SuggestionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a place search: places, suggested cities or typed-ahead suggestions, whichever list
 * was set last. A tap reports the row's item to the listener.
 */
public class PoiInfoAdapter extends RecyclerView.Adapter<PoiInfoAdapter.Holder> {

    /** Told which row was tapped; a view overrides the kinds of row it shows. */
    public abstract static class OnItemClickListener {
        /**
         * Unless overridden, a tapped place is only logged through onOtherItemClick; the same
         * holds for the two methods below.
         */
        public void onPoiInfoItemClick(PoiInfo poiInfo) {
            onOtherItemClick(poiInfo);
        }

        public void onCityItemClick(CityInfo cityInfo) {
            onOtherItemClick(cityInfo);
        }

        public void onSuggestionInfoClick(SuggestionResult.SuggestionInfo suggestionInfo) {
            onOtherItemClick(suggestionInfo);
        }

        /** A kind of row that the view does not handle: it is only logged. */
        private void onOtherItemClick(Object item) {
            // The item is logged through its toString, so what appears depends on that type's
            // toString.
            android.util.Log.w("PoiInfoAdapter", "unhandled row " + item);
        }
    }

    /**
     * Keeps no fields of its own: itemView is itself the TextView that binding writes to.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }

    private final Context context;
    /**
     * Must not be null; the tap handler calls it without a check.
     */
    private final OnItemClickListener listener;
    /**
     * setData copies the given elements into this list, so later changes to the caller's list do
     * not show until setData runs again.
     */
    private final List<Object> data = new ArrayList<>();

    public PoiInfoAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Shows the given rows; null empties the list. */
    public void setData(List<?> list) {
        // Clearing first makes each call replace the rows instead of appending to them; null
        // leaves the list empty.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // The whole list may have changed, so every row is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 12dp converted to pixels: at density 3.0 the row gets 36 px of padding on each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        // The view is made from the context rather than inflated into the parent, so its
        // RecyclerView layout params are set here: full width, height of its text.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Object item = data.get(position);
        TextView view = (TextView) holder.itemView;
        if (item instanceof PoiInfo) {
            PoiInfo poi = (PoiInfo) item;
            // Name on the first line, then city and address joined with no separator.
            view.setText(poi.name + "\n" + poi.city + poi.address);
        } else if (item instanceof CityInfo) {
            view.setText(((CityInfo) item).city);
        } else if (item instanceof SuggestionResult.SuggestionInfo) {
            SuggestionResult.SuggestionInfo info = (SuggestionResult.SuggestionInfo) item;
            // The suggestion's key on the first line, then city and district joined with no
            // separator.
            view.setText(info.key + "\n" + info.city + info.district);
        }
        // Set on every bind because recycled views still carry the previous row's listener; the
        // final item captures this row's own value.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item instanceof PoiInfo) {
                    listener.onPoiInfoItemClick((PoiInfo) item);
                } else if (item instanceof CityInfo) {
                    listener.onCityItemClick((CityInfo) item);
                } else {
                    // Any item that is neither PoiInfo nor CityInfo is cast to SuggestionInfo, so
                    // the list must hold only these three types.
                    listener.onSuggestionInfoClick((SuggestionResult.SuggestionInfo) item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
