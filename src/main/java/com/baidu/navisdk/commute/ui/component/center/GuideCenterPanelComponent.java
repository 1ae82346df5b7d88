/*
 * UiComponent subclass that adds no fields or methods, so its class name is what toString uses to
 * tell it apart from the others.
 */
package com.baidu.navisdk.commute.ui.component.center;

import com.baidu.navisdk.commute.context.CommuteContext;
import com.baidu.navisdk.commute.ui.component.UiComponent;
import com.baidu.navisdk.commute.ui.config.ComponentConfig;

public class GuideCenterPanelComponent extends UiComponent {
    public GuideCenterPanelComponent(CommuteContext context, ComponentConfig config) {
        super(context, config);
    }
}
