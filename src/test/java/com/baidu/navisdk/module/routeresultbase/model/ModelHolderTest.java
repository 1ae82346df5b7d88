/*
 * Checks model lookup by class. RouteResultModel, used as a ModelHolder, hands out one instance
 * per class across repeated calls. ModelProvider builds a model through its no-argument
 * constructor. When that fails, it throws while LogUtil.LOGGABLE is on and returns null when it is
 * off.
 */
package com.baidu.navisdk.module.routeresultbase.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.baidu.navisdk.module.routeresult.model.RouteResultModel;
import com.baidu.navisdk.util.common.LogUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelHolderTest {

    /**
     * An empty subclass with an implicit no-argument constructor, so the holder can build it.
     */
    public static class TipsModel extends BaseModel {
    }

    /** No no-argument constructor, so the default factory cannot make it. */
    public static class NoDefaultModel extends BaseModel {
        public NoDefaultModel(int unused) {
        }
    }

    @After
    public void restoreLogging() {
        // LOGGABLE is static, so it is set back to true for later tests.
        LogUtil.LOGGABLE = true;
    }

    @Test
    public void pageModelsHandOutOneInstancePerClass() {
        ModelHolder models = new RouteResultModel();
        TipsModel first = models.getModel(TipsModel.class);
        assertNotNull(first);
        assertSame(first, models.getModel(TipsModel.class));
    }

    @Test
    public void aModelThatCannotBeMadeThrowsWhileLoggingAndIsNullOtherwise() {
        ModelProvider provider = new ModelProvider();
        try {
            provider.getModel(NoDefaultModel.class);
            fail("expected the factory to throw while logging");
        } catch (RuntimeException e) {
            // The RuntimeException carries the reflection failure, an InstantiationException, as
            // its cause.
            assertEquals(InstantiationException.class, e.getCause().getClass());
        }
        // Once logging is off, the same lookup returns null, and so does a lookup of BaseModel
        // itself.
        LogUtil.LOGGABLE = false;
        assertNull(provider.getModel(NoDefaultModel.class));
        assertNull(provider.getModel(BaseModel.class));
    }
}
