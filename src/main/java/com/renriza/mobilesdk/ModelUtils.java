/*
 * Static helpers for reflective model handling: choosing which fields count, spotting JDK and
 * primitive types, and comparing lists and arrays element by element, descending into nested lists
 * and arrays.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

abstract class ModelUtils {

    /*
     * A field is skipped when it is not annotated with com.google.gson.annotations.Expose,
     * is named "Class", or is one of ebean's internal fields.
     */
    protected static boolean isSkippedField(Class<?> clazz, Field field) {
        String fieldName = field.getName();
        return !field.isAnnotationPresent(Expose.class) ||
               fieldName.equals("Class") ||
               fieldName.toLowerCase().startsWith("_ebean");
    }

    /**
     * True for classes under java., Number and Date subtypes, and primitives; Integer, int and
     * String match, a model class does not.
     */
    protected static boolean isPrimitiveOrJava(Class<?> clazz) {
        return clazz.getName().startsWith("java.") || Number.class.isAssignableFrom(clazz) ||
               Date.class.isAssignableFrom(clazz) || clazz.isPrimitive();
    }

    /**
     * Two nulls are equal, one null is not, and sizes must match. An element pair that is an array
     * or List is compared recursively and must then also satisfy equals; the first mismatch
     * returns false.
     */
    protected static <T extends Object> boolean listsEqual(List<T> list1, List<T> list2) {
        if (list1 == null && list2 == null) return true;
        if (list1 == null || list2 == null) return false;

        if (list1.size() != list2.size()) return false;

        for (int i = 0; i < list1.size(); i++) {
            T o1 = list1.get(i);
            T o2 = list2.get(i);

            if (o1.getClass().isArray() && !arraysEqual((Object[]) o1, (Object[]) o2)) return false;
            if (List.class.isAssignableFrom(o1.getClass())) {
                if (!listsEqual((List) o1, (List) o2)) return false;
            }
            if (!o1.equals(o2)) return false;
        }
        return true;
    }

    /**
     * Same rules as listsEqual, applied to arrays.
     */
    protected static <T extends Object> boolean arraysEqual(T[] array1, T[] array2) {
        if (array1 == null && array2 == null) return true;
        if (array1 == null || array2 == null) return false;

        if (array1.length != array2.length) return false;

        for (int i = 0; i < array1.length; i++) {
            T o1 = array1[i];
            T o2 = array2[i];

            if (o1.getClass().isArray() && !arraysEqual((Object[]) o1, (Object[]) o2)) return false;
            if (List.class.isAssignableFrom(o1.getClass())) {
                if (!listsEqual((List) o1, (List) o2)) return false;
            }
            if (!o1.equals(o2)) return false;
        }
        return true;
    }

}
