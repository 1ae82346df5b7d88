/*
 * Describes one UI component: its lookup name, whether it may be built, the class to instantiate
 * and the panel that holds it. PageConfig creates these, and ComponentCenter reads them to
 * construct components.
 */
package com.baidu.navisdk.commute.ui.config;

import com.baidu.navisdk.commute.ui.component.UiComponent;

public class ComponentConfig {
    public String name;
    public boolean isEnable;
    /**
     * Set by PageConfig when the config is bound to a panel; toString reads its name.
     */
    public Panel parentPanel;

    public Class<? extends UiComponent> componentClass;

    public ComponentConfig(String name, Class<? extends UiComponent> componentClass, boolean isEnable) {
        this.name = name;
        this.isEnable = isEnable;
        this.componentClass = componentClass;
    }

    @Override
    public String toString() {
        return "Component{" +
                "name='" + name + '\'' +
                ", isEnable=" + isEnable +
                ", parentPanel=" + parentPanel.name +
                '}';
    }
}
