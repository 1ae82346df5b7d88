/*
 * Serves ButterKnife's bind request for a NewMessageActivity by building a
 * NewMessageActivity_ViewBinding from the same arguments and returning it as the Unbinder.
 */
package com.jalmetec.fsdesignateddrive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewMessageActivity_ViewBinder implements ViewBinder<NewMessageActivity> {
    @Override
    public Unbinder bind(Finder finder, NewMessageActivity target, Object source) {
        return new NewMessageActivity_ViewBinding<>(target, finder, source);
    }
}
