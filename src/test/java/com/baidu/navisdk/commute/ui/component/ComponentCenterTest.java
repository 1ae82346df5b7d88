/*
 * Tests that the component center builds UI components from a page configuration. It builds only
 * the types listed and enabled there, caches them, and links each component's config to its parent
 * panel and page.
 */
package com.baidu.navisdk.commute.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.baidu.navisdk.commute.context.CommuteContext;
import com.baidu.navisdk.commute.ui.component.level.LevelComponent;
import com.baidu.navisdk.commute.ui.component.routetab.RouteTabComponent;
import com.baidu.navisdk.commute.ui.config.ComponentConfig;
import com.baidu.navisdk.commute.ui.config.PageConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentCenterTest {

    /**
     * A component type that the page configuration does not list.
     */
    public static class Unlisted extends UiComponent {
        public Unlisted(CommuteContext context, ComponentConfig config) {
            super(context, config);
        }
    }

    @Test
    public void pageConfigBuildsComponentsUnderTheirPanels() {
        ComponentCenter center = new ComponentCenter(new CommuteContext(RuntimeEnvironment.getApplication()), new PageConfig());
        RouteTabComponent tab = center.getComponent(RouteTabComponent.class);
        assertNotNull(tab);
        // A second lookup returns the cached instance instead of building another.
        assertSame(tab, center.getComponent(RouteTabComponent.class));
        assertEquals("CommuteBottomPanel", tab.config.parentPanel.name);
        assertEquals("CommutePage", tab.config.parentPanel.parentPage.name);
    }

    @Test
    public void unlistedOrDisabledComponentsAreNotBuilt() {
        PageConfig config = new PageConfig();
        ComponentCenter center = new ComponentCenter(new CommuteContext(RuntimeEnvironment.getApplication()), config);
        assertNull(center.getComponent(Unlisted.class));
        // Changes the configuration object the center was given after construction, and the test
        // expects it to be honoured.
        config.getComponent(LevelComponent.class).isEnable = false;
        assertNull(center.getComponent(LevelComponent.class));
    }
}
