/*
 * Fills NewMessageActivity's eighteen view fields from the layout and clears them again. The
 * constructor looks up each view by id through ButterKnife's Finder, requiring it to exist and to
 * have the stated type, and assigns it to the target's package-private field. The activity's own
 * list and messageNum are not touched here; the activity sets those itself in initData and
 * onClick. unbind nulls the same eighteen fields and forgets the target, so a second call fails.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalmetec.fsdesignateddrive.R;

public class NewMessageActivity_ViewBinding<T extends NewMessageActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses null here to tell that the bindings
     * were already cleared.
     */
    protected T target;

    public NewMessageActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup fails with an error that quotes the field text given here if the id is
        // absent from the layout or the view has another type. The activity's layout must
        // therefore hold all eighteen ids before onCreate calls ButterKnife.bind.
        target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.myTitle = finder.findRequiredViewAsType(source, R.id.my_title, "field 'myTitle'", TextView.class);
        target.myPhone = finder.findRequiredViewAsType(source, R.id.my_phone, "field 'myPhone'", TextView.class);
        target.myUp = finder.findRequiredViewAsType(source, R.id.my_up, "field 'myUp'", TextView.class);
        target.messageTitle = finder.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
        target.tv1 = finder.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.messageTime = finder.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
        target.tv2 = finder.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.messageWhere = finder.findRequiredViewAsType(source, R.id.message_where, "field 'messageWhere'", TextView.class);
        target.rl = finder.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.sw = finder.findRequiredViewAsType(source, R.id.sw, "field 'sw'", ScrollView.class);
        target.up = finder.findRequiredViewAsType(source, R.id.up, "field 'up'", TextView.class);
        target.next = finder.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
        target.bom = finder.findRequiredViewAsType(source, R.id.bom, "field 'bom'", RelativeLayout.class);
        target.messageContent = finder.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", TextView.class);
        target.messageColse = finder.findRequiredViewAsType(source, R.id.message_colse, "field 'messageColse'", TextView.class);
        target.messageCurrent = finder.findRequiredViewAsType(source, R.id.message_current, "field 'messageCurrent'", TextView.class);
        target.messageSum = finder.findRequiredViewAsType(source, R.id.message_sum, "field 'messageSum'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // Reached on a second unbind, because the first one ended by setting target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.back = null;
        target.myTitle = null;
        target.myPhone = null;
        target.myUp = null;
        target.messageTitle = null;
        target.tv1 = null;
        target.messageTime = null;
        target.tv2 = null;
        target.messageWhere = null;
        target.rl = null;
        target.sw = null;
        target.up = null;
        target.next = null;
        target.bom = null;
        target.messageContent = null;
        target.messageColse = null;
        target.messageCurrent = null;
        target.messageSum = null;
        this.target = null;
    }
}
