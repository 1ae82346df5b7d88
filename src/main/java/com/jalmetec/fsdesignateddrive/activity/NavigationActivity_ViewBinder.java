/*
 * Serves ButterKnife's bind request for a NavigationActivity by building a
 * NavigationActivity_ViewBinding from the same arguments and returning it as the Unbinder.
 */
package com.jalmetec.fsdesignateddrive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NavigationActivity_ViewBinder implements ViewBinder<NavigationActivity> {
    @Override
    public Unbinder bind(Finder finder, NavigationActivity target, Object source) {
        return new NavigationActivity_ViewBinding<>(target, finder, source);
    }
}
