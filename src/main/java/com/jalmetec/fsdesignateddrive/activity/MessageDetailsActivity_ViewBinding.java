/*
 * Fills each view field of MessageDetailsActivity from its resource id when constructed, and
 * clears all of them on unbind. Each lookup passes the quoted field name, which describes the
 * field if the view is missing or has another type. The order of lookups does not matter, since
 * each field is independent.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalmetec.fsdesignateddrive.R;

public class MessageDetailsActivity_ViewBinding<T extends MessageDetailsActivity>
    implements Unbinder {
  /**
   * Kept until unbind, which sets it to null so that a repeated unbind can be detected.
   */
  protected T target;

  public MessageDetailsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each id must exist in the inflated layout with the stated type, or binding fails at this
    // point.
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.myTitle = finder.findRequiredViewAsType(source, R.id.my_title, "field 'myTitle'", TextView.class);
    target.myPhone = finder.findRequiredViewAsType(source, R.id.my_phone, "field 'myPhone'", TextView.class);
    target.myUp = finder.findRequiredViewAsType(source, R.id.my_up, "field 'myUp'", TextView.class);
    target.current = finder.findRequiredViewAsType(source, R.id.current, "field 'current'", TextView.class);
    target.messageTitle = finder.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
    target.tv = finder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.messageTime = finder.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
    target.where = finder.findRequiredViewAsType(source, R.id.where, "field 'where'", TextView.class);
    target.messageContent = finder.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", TextView.class);
    target.up = finder.findRequiredViewAsType(source, R.id.up, "field 'up'", TextView.class);
    target.next = finder.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    target.bom = finder.findRequiredViewAsType(source, R.id.bom, "field 'bom'", RelativeLayout.class);
    target.tvSum = finder.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
  }

  /**
   * Clears every view field so the activity no longer holds its views; a second call throws
   * IllegalStateException because target is already null.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.myTitle = null;
    target.myPhone = null;
    target.myUp = null;
    target.current = null;
    target.messageTitle = null;
    target.tv = null;
    target.messageTime = null;
    target.where = null;
    target.messageContent = null;
    target.up = null;
    target.next = null;
    target.bom = null;
    target.tvSum = null;

    this.target = null;
  }
}
