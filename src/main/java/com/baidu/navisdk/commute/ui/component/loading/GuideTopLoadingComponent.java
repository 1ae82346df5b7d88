/*
 * UiComponent subclass that adds nothing: its constructor hands context and config to the base,
 * and toString reports this class's simple name.
 */
package com.baidu.navisdk.commute.ui.component.loading;

import com.baidu.navisdk.commute.context.CommuteContext;
import com.baidu.navisdk.commute.ui.component.UiComponent;
import com.baidu.navisdk.commute.ui.config.ComponentConfig;

public class GuideTopLoadingComponent extends UiComponent {
    public GuideTopLoadingComponent(CommuteContext context, ComponentConfig config) {
        super(context, config);
    }
}
