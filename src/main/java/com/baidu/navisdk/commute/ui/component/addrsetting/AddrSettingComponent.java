/*
 * Commute page component with nothing beyond UiComponent: the base keeps context and config in
 * final fields, and toString names this class.
 */
package com.baidu.navisdk.commute.ui.component.addrsetting;

import com.baidu.navisdk.commute.context.CommuteContext;
import com.baidu.navisdk.commute.ui.component.UiComponent;
import com.baidu.navisdk.commute.ui.config.ComponentConfig;

public class AddrSettingComponent extends UiComponent {
    public AddrSettingComponent(CommuteContext context, ComponentConfig config) {
        super(context, config);
    }
}
