/*
 * Checks how DrivingModeModel turns the cloud config stored under CloudConfigManager.DRIVING_MODE
 * into its params, by comparing the params' toString output. Without config the model keeps its
 * defaults. With config, each field is read from the JSON, and LogUtil.LOGGABLE decides whether
 * the foreground and idle timings are taken from it.
 */
package com.baidu.navisdk.module.routeresult.logic.driving;

import static org.junit.Assert.assertEquals;

import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.util.common.LogUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrivingModeParamsTest {

    @After
    public void tearDown() {
        // Both the log flag and the stored config are static, so they are reset after each test to
        // keep later tests on the defaults.
        LogUtil.LOGGABLE = true;
        CloudConfigManager.getInstance().putConfig(CloudConfigManager.DRIVING_MODE, null);
    }

    private static String loaded(String json) throws Exception {
        CloudConfigManager.getInstance().putConfig(CloudConfigManager.DRIVING_MODE,
                json == null ? null : new JSONObject(json));
        // A fresh model is built after the config is stored, so it reads the config just put in.
        return new DrivingModeModel().getParams().toString();
    }

    @Test
    public void withoutCloudConfigTheDefaultsStay() throws Exception {
        assertEquals("DrivingModeParams{isEnable=true, autoDrivingMode=true, taxiButton=false, drivingModeButton=true,"
                + " distance=50, foregroundTime=30, idelTime=0, speed=10, cityList=[]}", loaded(null));
    }

    @Test
    public void cloudValuesReplaceEveryFieldAndOnlyOneCountsAsTrue() throws Exception {
        LogUtil.LOGGABLE = false;
        // enable 2 gives false and autoDrivingMode 1 gives true, so only 1 counts as true. Keys
        // left out become false or 0, even drivingModeButton and distance, whose defaults are true
        // and 50. The JSON key idleTime fills idelTime.
        assertEquals("DrivingModeParams{isEnable=false, autoDrivingMode=true, taxiButton=false, drivingModeButton=false,"
                        + " distance=0, foregroundTime=60, idelTime=5, speed=20, cityList=[131, 289]}",
                loaded("{\"enable\":2,\"autoDrivingMode\":1,\"foregroundTime\":60,\"idleTime\":5,\"speed\":20,"
                        + "\"supportCity\":[131,289]}"));
    }

    @Test
    public void withLoggingOnTheTimingsAreFixed() throws Exception {
        // With logging on, foregroundTime 60 and idleTime 5 are ignored and stay at 30 and 0,
        // while distance 80 and taxiButton 1 are still taken.
        assertEquals("DrivingModeParams{isEnable=true, autoDrivingMode=false, taxiButton=true, drivingModeButton=false,"
                        + " distance=80, foregroundTime=30, idelTime=0, speed=0, cityList=[]}",
                loaded("{\"enable\":1,\"taxiButton\":1,\"distance\":80,\"foregroundTime\":60,\"idleTime\":5}"));
    }
}
