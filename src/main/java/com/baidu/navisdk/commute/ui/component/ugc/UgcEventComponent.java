/*
 * UiComponent subclass with no members of its own; toString reports it by this class's simple name
 * together with config.name.
 */
package com.baidu.navisdk.commute.ui.component.ugc;

import com.baidu.navisdk.commute.context.CommuteContext;
import com.baidu.navisdk.commute.ui.component.UiComponent;
import com.baidu.navisdk.commute.ui.config.ComponentConfig;

public class UgcEventComponent extends UiComponent {
    public UgcEventComponent(CommuteContext context, ComponentConfig config) {
        super(context, config);
    }
}
