/*
 * Forms the root of the layout tree: a named page that keeps its panels by name, in insertion
 * order. Adding a panel under an existing name replaces the old one but keeps its position.
 */
package com.baidu.navisdk.commute.ui.config;

import java.util.LinkedHashMap;

public class Page {
    public String name;

    private LinkedHashMap<String, Panel> panels;

    public Page(String name) {
        panels = new LinkedHashMap<>();
        this.name = name;
    }

    public void addPanel(Panel panel) {
        panels.put(panel.name, panel);
    }

    @Override
    public String toString() {
        return "Page{" +
                "name='" + name + '\'' +
                ", mPanelMaps=" + panels +
                '}';
    }
}
