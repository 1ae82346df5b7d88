package com.baidu.navisdk.module.routeresultbase.model;

/**
 * Base of the page's models that a {@link ModelProvider} keeps, one instance per class. A model
 * needs an accessible no-argument constructor so the default factory can create it.
 */
public abstract class BaseModel {
}
