/*
 * Commute page component with no fields or methods beyond UiComponent's; toString shows this
 * class's simple name followed by the config's name.
 */
package com.baidu.navisdk.commute.ui.component.screen;

import com.baidu.navisdk.commute.context.CommuteContext;
import com.baidu.navisdk.commute.ui.component.UiComponent;
import com.baidu.navisdk.commute.ui.config.ComponentConfig;

public class NaviSettingComponent extends UiComponent {
    public NaviSettingComponent(CommuteContext context, ComponentConfig config) {
        super(context, config);
    }
}
