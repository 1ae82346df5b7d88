/*
 * UiComponent subclass adding no state or behavior; its constructor hands context and config to
 * the base's final fields, and toString names this class.
 */
package com.baidu.navisdk.commute.ui.component.top;

import com.baidu.navisdk.commute.context.CommuteContext;
import com.baidu.navisdk.commute.ui.component.UiComponent;
import com.baidu.navisdk.commute.ui.config.ComponentConfig;

public class GuideTopPanelComponent extends UiComponent {
    public GuideTopPanelComponent(CommuteContext context, ComponentConfig config) {
        super(context, config);
    }
}
