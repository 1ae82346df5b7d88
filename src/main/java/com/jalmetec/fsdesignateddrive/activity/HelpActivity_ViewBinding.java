/*
 * Stores the back image, title and up texts and the help WebView of HelpActivity in its fields.
 * unbind clears all four and then the target.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalmetec.fsdesignateddrive.R;

public class HelpActivity_ViewBinding<T extends HelpActivity> implements Unbinder {
  protected T target;

  public HelpActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.myTitle = finder.findRequiredViewAsType(source, R.id.my_title, "field 'myTitle'", TextView.class);
    target.myUp = finder.findRequiredViewAsType(source, R.id.my_up, "field 'myUp'", TextView.class);
    // webHelp must be a WebView in the layout; unbind only nulls this field and does not destroy
    // the WebView.
    target.webHelp = finder.findRequiredViewAsType(source, R.id.web_help, "field 'webHelp'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.myTitle = null;
    target.myUp = null;
    target.webHelp = null;

    this.target = null;
  }
}
