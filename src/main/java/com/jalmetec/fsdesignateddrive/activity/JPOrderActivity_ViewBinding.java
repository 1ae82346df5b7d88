/*
 * Binds JPOrderActivity's four text views by id when constructed, and sets them back to null on
 * unbind so the activity no longer holds them afterwards.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalmetec.fsdesignateddrive.R;

/**
 * Binds JPOrderActivity's order prompt: its title, content and the open and refuse buttons. Every
 * view is required.
 */
public class JPOrderActivity_ViewBinding<T extends JPOrderActivity> implements Unbinder {
  protected T target;

  public JPOrderActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or its view has another
    // type. The quoted string names the field in that failure's message.
    target.ok = finder.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.no = finder.findRequiredViewAsType(source, R.id.no, "field 'no'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ok = null;
    target.no = null;
    target.title = null;
    target.content = null;

    this.target = null;
  }
}
