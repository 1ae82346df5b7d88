/*
 * Commute page component that only forwards its context and config to UiComponent; toString prints
 * this class's simple name and config.name.
 */
package com.baidu.navisdk.commute.ui.component.distance;

import com.baidu.navisdk.commute.context.CommuteContext;
import com.baidu.navisdk.commute.ui.component.UiComponent;
import com.baidu.navisdk.commute.ui.config.ComponentConfig;

public class DistanceErrorComponent extends UiComponent {
    public DistanceErrorComponent(CommuteContext context, ComponentConfig config) {
        super(context, config);
    }
}
