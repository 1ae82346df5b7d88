/*
 * Base for route-result logic controllers. It keeps a class-keyed service registry: subclasses
 * fill it through putService, and other code reads it through getService. It also reacts to
 * event-bus events. A voice progress start is logged and recorded as a user-op statistic. A change
 * of map mode is stored and triggers refresh(true).
 */
package com.baidu.navisdk.module.routeresultbase.logic;

import com.baidu.navisdk.framework.interfaces.ServiceProvider;
import com.baidu.navisdk.framework.message.bean.MapModeBean;
import com.baidu.navisdk.framework.message.listener.MessageEventListener;
import com.baidu.navisdk.module.routeresultbase.logic.interfaces.RouteResultLogicListener;
import com.baidu.navisdk.module.routeresultbase.logic.support.context.RouteResultContext;
import com.baidu.navisdk.module.routeresultbase.model.eventbusbean.VoiceProgressBean;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistic;

import java.util.Map;

public abstract class RouteResultLogicController<C extends RouteResultContext, M extends LogicModel>
        implements ServiceProvider, MessageEventListener, RouteResultLogicListener<M> {
    protected M model;
    /**
     * Starts at 0, so a first MapModeBean that carries mode 0 causes no refresh.
     */
    private int mapMode;
    /**
     * Holds one object per class: a second putService for the same class replaces the first.
     */
    private Map<Class<?>, Object> serviceMap = new java.util.HashMap<>();

    /**
     * Registers the object getService gives for the class.
     */
    protected <T> void putService(Class<T> serviceClazz, T service) {
        serviceMap.put(serviceClazz, service);
    }

    @Override
    public <T> T getService(final Class<T> serviceClazz) {
        Object o = serviceMap.get(serviceClazz);
        // A class that was never registered gives null rather than an exception.
        if (o == null) {
            return null;
        }
        // Class.cast checks the stored object against the requested type before returning it.
        return serviceClazz.cast(o);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof VoiceProgressBean) {
            VoiceProgressBean voiceProgressBean = (VoiceProgressBean) event;
            // Only the START state is logged and recorded; all other voice progress states are
            // ignored.
            if (voiceProgressBean.state == VoiceProgressBean.VoiceProgressState.START) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("BaseLogicController", "onVoiceProgressEvent start");
                }
                UserOpStatistic.getInstance().record("3.c.z", null, null, "3");
            }
        } else if (event instanceof MapModeBean) {
            MapModeBean mapModeBean = (MapModeBean) event;
            // Example: the stored mode is 0 and an event brings 2, so 2 is stored and
            // refresh(true) runs. A second event with 2 then does nothing.
            if (mapModeBean.getMapMode() != mapMode) {
                mapMode = mapModeBean.getMapMode();
                refresh(true);
            }
        }
    }
}
