/*
 * A named panel with an enable flag in the layout tree; it holds its component configs by name in
 * insertion order and keeps a back link to its page.
 */
package com.baidu.navisdk.commute.ui.config;

import java.util.LinkedHashMap;

public class Panel {
    public String name;
    public boolean isEnable;

    /**
     * Assigned when the panel is bound to a page; toString reports null for an unbound panel.
     */
    public Page parentPage;

    /**
     * Keyed by ComponentConfig.name; adding a config under an existing name replaces the value but
     * keeps its original position.
     */
    private LinkedHashMap<String, ComponentConfig> componentMap;

    public Panel(String name, boolean isEnable) {
        componentMap = new LinkedHashMap<>();
        this.name = name;
        this.isEnable = isEnable;
    }

    public void addComponent(ComponentConfig component) {
        componentMap.put(component.name, component);
    }

    @Override
    public String toString() {
        return "Panel{" +
                "name='" + name + '\'' +
                ", isEnable=" + isEnable +
                ", parentPage=" + (parentPage == null ? null : parentPage.name) +
                ", mComponentMap=" + componentMap +
                '}';
    }
}
