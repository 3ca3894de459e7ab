package com.soldelor.android.androidbelkinnetcam.module;

/**
 * Interface for injection of dependencies into a specified target.
 */
public interface DependencyInjector {

    /**
     * Method for injecting dependencies in the specified target
     *
     * @param target object to be injected
     */
    void inject(Object target);

    /**
     * Returns the modules that supply the bindings used by inject.
     */
    Object[] getModules();

}
