/*
 * UiComponent subclass with no state or behavior of its own; toString tells it apart by this
 * class's simple name and config.name.
 */
package com.baidu.navisdk.commute.ui.component.notify;

import com.baidu.navisdk.commute.context.CommuteContext;
import com.baidu.navisdk.commute.ui.component.UiComponent;
import com.baidu.navisdk.commute.ui.config.ComponentConfig;

public class GuideNotifyComponent extends UiComponent {
    public GuideNotifyComponent(CommuteContext context, ComponentConfig config) {
        super(context, config);
    }
}
