/*
 * Serves ButterKnife's bind request for a NewOrderActivity by building a
 * NewOrderActivity_ViewBinding from the same target, finder and source and returning it as the
 * Unbinder.
 */
package com.jalmetec.fsdesignateddrive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewOrderActivity_ViewBinder implements ViewBinder<NewOrderActivity> {
    @Override
    public Unbinder bind(Finder finder, NewOrderActivity target, Object source) {
        return new NewOrderActivity_ViewBinding<>(target, finder, source);
    }
}
