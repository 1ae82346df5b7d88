package com.jalmetec.fsdesignateddrive.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One list row: its view, inflated once and kept as the view's tag, with the row's child views
 * looked up once each.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        // Inflated with the parent for its layout params but not attached (false), because the
        // list attaches the returned row itself.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the list hands the row back for reuse.
        convertView.setTag(this);
    }

    /** The holder of a recycled row, or a new row when there is none to reuse. */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A recycled row must have been made by this class, or this cast fails.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A recycled row now shows another item, so its position is updated.
        holder.mPosition = position;
        return holder;
    }

    /** The row's child view with that id, as the type the caller names. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // Each id is looked up once per row; a null result is stored too, and the lookup then
            // runs again next time.
            views.put(viewId, view);
        }
        // Unchecked cast: a wrong type fails where the caller assigns the result.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    /** The position of the item the row shows now. */
    public int getmPosition() {
        return mPosition;
    }
}
