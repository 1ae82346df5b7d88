/*
 * Reads a section title for each adapter position from the given list. Rows whose title differs
 * from the previous row's get extra top space, and the title is drawn into that gap. The list is
 * kept by reference, not copied, so it needs one entry per adapter row, and changes to it show on
 * the next layout.
 */
package com.baidu.navisdk.module.locationshare.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Draws a section title above each row that starts a new section.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private final List<String> sections;
    private final int titleHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SectionItemDecoration(Context context, List<String> sections) {
        this.sections = sections;
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes scale with density: at 2.0 the gap is 48 px and the text 26 px.
        titleHeight = (int) (24 * density);
        paint.setTextSize(13 * density);
        paint.setColor(Color.parseColor("#ff666666"));
    }

    /** Whether the row at the position opens a section. */
    boolean startsSection(int position) {
        // NO_POSITION (-1) and rows past the end of the list get no title. For sections A, A, B,
        // positions 0 and 2 start a section.
        return position >= 0 && position < sections.size()
                && (position == 0 || !sections.get(position).equals(sections.get(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, startsSection(parent.getChildAdapterPosition(view)) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsSection(position)) {
                // The text sits half a gap in from the row's left edge, with its baseline a third
                // of a gap above the row's top: 24 px and 16 px at density 2.
                c.drawText(sections.get(position), child.getLeft() + titleHeight / 2f, child.getTop() - titleHeight / 3f, paint);
            }
        }
    }
}
