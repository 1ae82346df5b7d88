package com.baidu.navisdk.model.modelfactory;

import java.util.HashMap;
import java.util.Map;

public class ModelFactory {
    private static final ModelFactory INSTANCE = new ModelFactory();

    /** The SDK's shared models by name; the engine's plan is "RoutePlanModel". */
    private final Map<String, Object> models = new HashMap<>();

    private ModelFactory() {
        models.put("RoutePlanModel", new RoutePlanModel());
    }

    public static ModelFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @return the model of that name, or null when there is none
     */
    public Object getModel(String name) {
        return models.get(name);
    }
}
