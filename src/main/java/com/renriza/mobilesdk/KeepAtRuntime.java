package com.renriza.mobilesdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model class that is sent whole: when any of its fields changed, ObjectDiffer puts the
 * complete object in the settings delta instead of only the changed fields.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@interface KeepAtRuntime {
}
