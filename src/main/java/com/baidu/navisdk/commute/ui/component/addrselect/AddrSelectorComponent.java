/*
 * Commute page component that adds no state or behavior to UiComponent; toString reports it by
 * this class's simple name and config.name.
 */
package com.baidu.navisdk.commute.ui.component.addrselect;

import com.baidu.navisdk.commute.context.CommuteContext;
import com.baidu.navisdk.commute.ui.component.UiComponent;
import com.baidu.navisdk.commute.ui.config.ComponentConfig;

public class AddrSelectorComponent extends UiComponent {
    public AddrSelectorComponent(CommuteContext context, ComponentConfig config) {
        super(context, config);
    }
}
