package com.baidu.navisdk.model.modelfactory;

import com.baidu.navisdk.util.common.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one instance of each data model, by name; a model of this package is created on first
 * request from its class name.
 */
public class ModelFactory {

    private static final ModelFactory INSTANCE = new ModelFactory();

    private final Map<String, Object> models = new HashMap<>();

    public static ModelFactory getInstance() {
        return INSTANCE;
    }

    /** The model of that name, or null when there is no such model. */
    public synchronized Object getModel(String name) {
        // A failed lookup is not cached, so each later call for a missing name tries reflection
        // again.
        Object model = models.get(name);
        if (model == null && name != null) {
            try {
                // The name is relative to this package, and the class needs a public no-argument
                // constructor, e.g. "RoutePlanModel".
                model = Class.forName(ModelFactory.class.getPackage().getName() + "." + name).newInstance();
                models.put(name, model);
            } catch (ReflectiveOperationException e) {
                LogUtil.e("ModelFactory", "no model " + name + ": " + e);
            }
        }
        return model;
    }
}
