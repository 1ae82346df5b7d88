package com.baidu.navisdk.model.modelfactory;

/**
 * Holds the SDK's shared models, each made on first use.
 */
public class ModelFactory {

    private static final ModelFactory INSTANCE = new ModelFactory();

    private RoutePlanModel routePlanModel;

    public static ModelFactory getInstance() {
        return INSTANCE;
    }

    /** The model of that name ("RoutePlanModel"), or null for an unknown name. */
    public synchronized Object getModel(String name) {
        if ("RoutePlanModel".equals(name)) {
            if (routePlanModel == null) {
                routePlanModel = new RoutePlanModel();
            }
            return routePlanModel;
        }
        return null;
    }
}
