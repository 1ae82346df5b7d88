package com.baidu.navisdk.model.modelfactory;

public class ModelFactory {
    private static final ModelFactory INSTANCE = new ModelFactory();

    public static ModelFactory getInstance() {
        return INSTANCE;
    }
}
