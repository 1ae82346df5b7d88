/*
 * UiComponent subclass that only forwards context and config to its base; toString identifies it
 * by this class name and config.name.
 */
package com.baidu.navisdk.commute.ui.component.routetab;

import com.baidu.navisdk.commute.context.CommuteContext;
import com.baidu.navisdk.commute.ui.component.UiComponent;
import com.baidu.navisdk.commute.ui.config.ComponentConfig;

public class RouteTabComponent extends UiComponent {
    public RouteTabComponent(CommuteContext context, ComponentConfig config) {
        super(context, config);
    }
}
