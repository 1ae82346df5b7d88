/*
 * Keeps at most one cached model per runtime class and creates missing ones through a factory.
 * getModel looks the requested class up in the map and returns the hit when it is an instance of
 * that class; otherwise it asks the factory for a new instance, stores it and returns it. The
 * default factory calls the public no-argument constructor. When that fails it throws a
 * RuntimeException if logging is enabled, and otherwise returns null, which getModel passes on to
 * its caller.
 */
package com.baidu.navisdk.module.routeresultbase.model;

import com.baidu.navisdk.util.common.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModelProvider {
	private ModelProvider.ModelFactory factory;
	/**
	 * Keyed by each model's runtime class, which is the same key getModel later looks up.
	 */
	private Map<Class<?>, BaseModel> models;

	public ModelProvider() {
		this.models = new ConcurrentHashMap();
		this.factory = new ModelProvider.DefaultModelFactory();
	}

	/**
	 * Synchronized so that two threads missing at the same time cannot each create and store a
	 * separate instance for one class.
	 */
	public synchronized <T extends BaseModel> T getModel(Class<T> modelClass) {
		T model = (T) this.models.get(modelClass);
		// isInstance is false for null, so a class with no cached entry falls through to the
		// create path.
		if (modelClass.isInstance(model)) {
			return modelClass.cast(model);
		} else {
			if (LogUtil.LOGGABLE){
				LogUtil.e("ModelProvider" ,"get model, model is null, create new model, type = " + modelClass);
			}
		}
		model = this.factory.create(modelClass);
		if (model == null) {
			if (LogUtil.LOGGABLE){
				LogUtil.printException("get() model is null, and can not new model!", new RuntimeException("Cannot create an instance of " + modelClass));
			}
			return null;
		}
		// Stored under model.getClass() and not modelClass. The default factory builds exactly
		// modelClass, so the two keys match. A factory that returned a subclass would miss on
		// every later lookup and create a new instance each time.
		this.models.put(model.getClass(), model);
		return modelClass.cast(model);
	}

	public static class DefaultModelFactory implements ModelProvider.ModelFactory {

		@Override
		public <T extends BaseModel> T create(Class<T> modelClass) {
			// newInstance needs an accessible no-argument constructor and a concrete class, or it
			// throws one of the two exceptions caught below.
			try {
				return modelClass.newInstance();
			} catch (InstantiationException e) {
				if (LogUtil.LOGGABLE){
					LogUtil.e("DefaultModelFactory","create model InstantiationException, e = "+ e);
					throw new RuntimeException("Cannot create an instance of " + modelClass, e);
				}
				return null;
			} catch (IllegalAccessException e) {
				if (LogUtil.LOGGABLE){
					LogUtil.e("DefaultModelFactory","create model IllegalAccessException, e = "+ e);
					throw new RuntimeException("Cannot create an instance of " + modelClass, e);
				}
				return null;
			}
		}
	}

	public interface ModelFactory {
		<T extends BaseModel> T create(Class<T> modelClass);
	}
}
