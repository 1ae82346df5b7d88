/*
 * UiComponent subclass that adds no fields or methods; the base keeps context and config, and
 * toString prints this class's simple name and config.name.
 */
package com.baidu.navisdk.commute.ui.component.yellowtips;

import com.baidu.navisdk.commute.context.CommuteContext;
import com.baidu.navisdk.commute.ui.component.UiComponent;
import com.baidu.navisdk.commute.ui.config.ComponentConfig;

public class SingleYellowTipsComponent extends UiComponent {
    public SingleYellowTipsComponent(CommuteContext context, ComponentConfig config) {
        super(context, config);
    }
}
