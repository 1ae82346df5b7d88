/*
 * Commute page component adding nothing to UiComponent; the base keeps context and config, and
 * toString reports this class's simple name.
 */
package com.baidu.navisdk.commute.ui.component.routetab;

import com.baidu.navisdk.commute.context.CommuteContext;
import com.baidu.navisdk.commute.ui.component.UiComponent;
import com.baidu.navisdk.commute.ui.config.ComponentConfig;

public class GuideTabComponent extends UiComponent {
    public GuideTabComponent(CommuteContext context, ComponentConfig config) {
        super(context, config);
    }
}
