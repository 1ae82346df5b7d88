/*
 * Builds a fixed layout tree for the commute page once: four panels and seventeen component
 * configs. Each one is created through a get-or-create factory keyed by name and then bound to a
 * panel. Binding links both ways: the child goes into its parent's map, and its parent field
 * points back. getComponent starts initConfig lazily and then answers lookups by class from
 * componentClassMap, which is how ComponentCenter finds the config it should instantiate. The
 * three maps are filled only during initConfig.
 */
package com.baidu.navisdk.commute.ui.config;

import android.support.v4.util.ArrayMap;

import com.baidu.navisdk.commute.ui.component.UiComponent;
import com.baidu.navisdk.commute.ui.component.addrselect.AddrSelectorComponent;
import com.baidu.navisdk.commute.ui.component.addrsetting.AddrSettingComponent;
import com.baidu.navisdk.commute.ui.component.center.GuideCenterPanelComponent;
import com.baidu.navisdk.commute.ui.component.distance.DistanceErrorComponent;
import com.baidu.navisdk.commute.ui.component.level.LevelComponent;
import com.baidu.navisdk.commute.ui.component.loading.GuideBottomLoadingComponent;
import com.baidu.navisdk.commute.ui.component.loading.GuideTopLoadingComponent;
import com.baidu.navisdk.commute.ui.component.loading.RouteBottomLoadingComponent;
import com.baidu.navisdk.commute.ui.component.notify.GuideNotifyComponent;
import com.baidu.navisdk.commute.ui.component.routetab.GuideTabComponent;
import com.baidu.navisdk.commute.ui.component.routetab.RouteTabComponent;
import com.baidu.navisdk.commute.ui.component.screen.NaviSettingComponent;
import com.baidu.navisdk.commute.ui.component.top.GuideTopPanelComponent;
import com.baidu.navisdk.commute.ui.component.top.RouteTopPanelComponent;
import com.baidu.navisdk.commute.ui.component.ugc.UgcEventComponent;
import com.baidu.navisdk.commute.ui.component.ugc.UgcReportComponent;
import com.baidu.navisdk.commute.ui.component.yellowtips.SingleYellowTipsComponent;
import com.baidu.navisdk.util.common.LogUtil;

public class PageConfig {

    /**
     * Volatile because getComponent reads it without the lock; the write inside initConfig makes
     * the filled maps visible to any thread that reads true.
     */
    private volatile boolean isInitialed;

    private ComponentFactory componentFactory;
    private PanelFactory panelFactory;
    private Page page;

    /**
     * Panels by name, filled only by PanelFactory.
     */
    private ArrayMap<String, Panel> panelMap = new ArrayMap<>();
    /**
     * Component configs by name; a repeated name returns the config registered first.
     */
    private ArrayMap<String, ComponentConfig> componentMap = new ArrayMap<>();

    /**
     * Config by component class with a raw Class key, written alongside componentMap. If two names
     * used the same class, the later name would own this entry.
     */
    private ArrayMap<Class, ComponentConfig> componentClassMap = new ArrayMap<>();

    /**
     * Synchronized so that when two threads make the first call together, the tree is built once;
     * the second caller waits, then sees the flag and returns.
     */
    public synchronized void initConfig() {
        long startTime = 0;
        if (LogUtil.LOGGABLE) {
            startTime = System.currentTimeMillis();
            LogUtil.e("PageConfig", "initConfig --> isInitialed = " + isInitialed);
        }
        // Tested after the log call so the log records the flag as it was on entry.
        if (isInitialed) {
            return;
        }
        page = new Page("CommutePage");
        panelFactory = new PanelFactory();
        componentFactory = new ComponentFactory();
        //---------------------------------面板----------------------------------//
        Panel top = panelFactory.createPanel("CommuteTopPanel", true);
        Panel center = panelFactory.createPanel("CommuteCenterPanel", true);
        Panel bottom = panelFactory.createPanel("CommuteBottomPanel", true);
        Panel screen = panelFactory.createPanel("CommuteScreenPanel", true);
        //---------------------------------组件----------------------------------//
        ComponentConfig guideTopPanelComponent = componentFactory.createComponent("CommuteGuideTopPanelComponent",
                GuideTopPanelComponent.class, true);
        ComponentConfig routeTopPanelComponent = componentFactory.createComponent("CommuteRouteTopPanelComponent",
                RouteTopPanelComponent.class, true);
        ComponentConfig singYellowTipsComponent = componentFactory.createComponent("CommuteSingleYellowTipsComponent",
                SingleYellowTipsComponent.class, true);
        ComponentConfig levelComponent = componentFactory.createComponent("CommuteLevelComponent",
                LevelComponent.class, true);
        ComponentConfig guideCenterPanelComponent = componentFactory.createComponent(
                "CommuteGuideCenterPanelComponent", GuideCenterPanelComponent.class, true);
        ComponentConfig guideTopLoadingComponent = componentFactory.createComponent(
                "CommuteGuideTopLoadingComponent", GuideTopLoadingComponent.class, true);
        ComponentConfig routeTabComponent = componentFactory.createComponent("CommuteRouteTabComponent",
                RouteTabComponent.class, true);
        ComponentConfig guideTabComponent = componentFactory.createComponent("CommuteGuideTabComponent",
                GuideTabComponent.class, true);
        ComponentConfig guideBottomLoadingComponent = componentFactory.createComponent(
                "CommuteGuideBottomLoadingComponent", GuideBottomLoadingComponent.class, true);
        ComponentConfig routeBottomLoadingComponent = componentFactory.createComponent(
                "CommuteRouteBottomLoadingComponent", RouteBottomLoadingComponent.class, true);
        ComponentConfig guideNotifyComponent = componentFactory.createComponent("CommuteGuideNotifyComponent",
                GuideNotifyComponent.class, true);
        ComponentConfig ugcEventComponent = componentFactory.createComponent("CommuteUgcEventComponent",
                UgcEventComponent.class, true);
        ComponentConfig ugcReportComponent = componentFactory.createComponent("CommuteUgcReportComponent",
                UgcReportComponent.class, true);
        ComponentConfig naviSettingComponent = componentFactory.createComponent("CommuteNaviSettingComponent",
                NaviSettingComponent.class, true);
        ComponentConfig addrSettingComponent = componentFactory.createComponent("CommuteAddrSettingComponent",
                AddrSettingComponent.class, true);
        ComponentConfig addrSelectorComponent = componentFactory.createComponent("CommuteAddrSelectorComponent",
                AddrSelectorComponent.class, true);
        ComponentConfig distanceErrorComponent = componentFactory.createComponent("CommuteDistanceErrorComponent",
                DistanceErrorComponent.class, true);
        //---------------------------------树绑定----------------------------------//
        //通用Page布局树
        bindPanelToPage(top, page);
        bindPanelToPage(center, page);
        bindPanelToPage(bottom, page);
        bindPanelToPage(screen, page);

        // Each config is bound once; binding it again elsewhere would leave it in both panels'
        // maps while parentPanel named only the last one.
        bindComponentToPanel(routeTopPanelComponent, top);
        bindComponentToPanel(guideTopLoadingComponent, top);

        bindComponentToPanel(guideTopPanelComponent, center);
        bindComponentToPanel(levelComponent, center);
        bindComponentToPanel(guideCenterPanelComponent, center);
        bindComponentToPanel(singYellowTipsComponent, center);

        bindComponentToPanel(routeTabComponent, bottom);
        bindComponentToPanel(guideTabComponent, bottom);
        bindComponentToPanel(routeBottomLoadingComponent, bottom);
        bindComponentToPanel(guideBottomLoadingComponent, bottom);

        bindComponentToPanel(guideNotifyComponent, screen);
        bindComponentToPanel(naviSettingComponent, screen);
        bindComponentToPanel(ugcEventComponent, screen);
        bindComponentToPanel(ugcReportComponent, screen);
        bindComponentToPanel(addrSettingComponent, screen);
        bindComponentToPanel(distanceErrorComponent, screen);
        bindComponentToPanel(addrSelectorComponent, screen);

        // Set only after every binding, so a reader who sees true finds complete maps.
        isInitialed = true;
        if (LogUtil.LOGGABLE) {
            LogUtil.e("PageConfig", "initConfig --> init config end, mPage = " + page);
            LogUtil.e("PageConfig", "initConfig --> init config cost "+(System.currentTimeMillis() - startTime) + "ms!!!");
        }
    }


    /**
     * Returns null for any class not registered above; the raw Class parameter accepts classes
     * that are not UiComponent types, and those also give null.
     */
    public ComponentConfig getComponent(Class clz) {
        if (!isInitialed) {
            initConfig();
        }
        return componentClassMap.get(clz);
    }

    /**
     * Both links are set, so the page lists the panel and the panel knows its page.
     */
    private void bindPanelToPage(Panel panel, Page page) {
        page.addPanel(panel);
        panel.parentPage = page;
    }

    /**
     * Sets parentPanel here, before which ComponentConfig.toString cannot read the panel name.
     */
    private void bindComponentToPanel(ComponentConfig component, Panel panel) {
        panel.addComponent(component);
        component.parentPanel = panel;
    }

    /**
     * Get-or-create: a repeated name returns the first panel and ignores the new flag, so
     * createPanel("CommuteTopPanel", false) after a true call still returns the enabled panel.
     */
    private class PanelFactory {
        public Panel createPanel(String name, boolean isEnable) {
            Panel panel = panelMap.get(name);
            if (panel == null) {
                panel = new Panel(name, isEnable);
                panelMap.put(name, panel);
            }
            return panel;
        }
    }

    /**
     * Get-or-create like PanelFactory; componentClassMap is written only when a name is new, so a
     * repeated name never changes the class mapping.
     */
    private class ComponentFactory {
        public ComponentConfig createComponent(String name, Class<? extends UiComponent> componentCls, boolean isEnable) {
            ComponentConfig component = componentMap.get(name);
            if (component == null) {
                component = new ComponentConfig(name, componentCls, isEnable);
                componentMap.put(name, component);
                componentClassMap.put(componentCls, component);
            }
            return component;
        }
    }
}
