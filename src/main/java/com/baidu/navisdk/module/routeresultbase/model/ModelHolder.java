/*
 * Forwards every model request to a private ModelProvider, which caches models per class and
 * creates missing ones.
 */
package com.baidu.navisdk.module.routeresultbase.model;

public class ModelHolder {

	private ModelProvider provider = new ModelProvider();

	public <T extends BaseModel> T getModel(Class<T> modelClass) {
		return provider.getModel(modelClass);
	}

}
