package com.baidu.navisdk.commute.ui.component;

import com.baidu.navisdk.commute.context.CommuteContext;
import com.baidu.navisdk.commute.ui.config.ComponentConfig;

/**
 * Base of the commute page's UI components. {@link ComponentCenter} builds each one through a
 * public constructor taking (CommuteContext, ComponentConfig).
 */
public abstract class UiComponent {
    protected final CommuteContext context;
    protected final ComponentConfig config;

    public UiComponent(CommuteContext context, ComponentConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public String toString() {
        // A null config prints as "{null}" instead of failing, e.g. "LevelComponent{null}";
        // otherwise its name goes inside the braces.
        return getClass().getSimpleName() + "{" + (config == null ? null : config.name) + "}";
    }
}
