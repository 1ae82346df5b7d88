/*
 * UiComponent subclass adding no state or behavior; the base stores context and config, and
 * toString shows this class's simple name.
 */
package com.baidu.navisdk.commute.ui.component.level;

import com.baidu.navisdk.commute.context.CommuteContext;
import com.baidu.navisdk.commute.ui.component.UiComponent;
import com.baidu.navisdk.commute.ui.config.ComponentConfig;

public class LevelComponent extends UiComponent {
    public LevelComponent(CommuteContext context, ComponentConfig config) {
        super(context, config);
    }
}
