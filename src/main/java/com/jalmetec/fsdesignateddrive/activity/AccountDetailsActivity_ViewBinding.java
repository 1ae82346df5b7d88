/*
 * Fills and clears the view fields of an AccountDetailsActivity. The constructor looks up each
 * view by layout id in source and stores it on target, and unbind sets every field back to null.
 * The held target is the state the two share, and unbind succeeds only once.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.view.NoScrollViewPager;

public class AccountDetailsActivity_ViewBinding<T extends AccountDetailsActivity> implements Unbinder {
  protected T target;

  public AccountDetailsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires a view of the given type under that id. The quoted field name is the
    // label used if the view is missing or of another type.
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.myTitle = finder.findRequiredViewAsType(source, R.id.my_title, "field 'myTitle'", TextView.class);
    target.myPhone = finder.findRequiredViewAsType(source, R.id.my_phone, "field 'myPhone'", TextView.class);
    target.myUp = finder.findRequiredViewAsType(source, R.id.my_up, "field 'myUp'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.tvIncome = finder.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvExpenditure = finder.findRequiredViewAsType(source, R.id.tv_expenditure, "field 'tvExpenditure'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.myTitle = null;
    target.myPhone = null;
    target.myUp = null;
    target.time = null;
    target.viewPager = null;
    target.tvIncome = null;
    target.tvExpenditure = null;

    // Dropping the reference is what makes a second unbind fail the check above.
    this.target = null;
  }
}
