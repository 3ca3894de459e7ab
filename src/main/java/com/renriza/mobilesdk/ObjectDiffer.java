/*
 * Computes a field-by-field difference between two objects of the same class by reflection,
 * walking the class and each superclass up to Object. The result is a fresh instance of that class
 * in which only changed fields are set and all others keep their defaults, or null when nothing
 * differs. Arrays and lists of custom items and nested custom objects are compared by recursive
 * calls to diff, while values of primitive or java types and enums are compared with equals.
 * Helpers such as isPrimitiveOrJava, isSkippedField, arraysEqual and listsEqual are inherited from
 * ModelUtils.
 */
package com.renriza.mobilesdk;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

class ObjectDiffer extends ModelUtils {

    public static final String TAG = "e";

    /**
     * Null means no change: a null other or a class mismatch yields null, while a null obj yields
     * other whole, since every value in it is new.
     */
    @SuppressWarnings("unchecked")
    static Object diff(Object obj, Object other) {

        if (other == null) return null;
        if (obj == null) return other;

        // Created lazily with the no-argument constructor on the first changed field, so an object
        // with no changes never allocates and the method returns null.
        Object mergeObj = null;

        try {

            Class objClass = obj.getClass();
            if (!objClass.equals(other.getClass())) return null;

            // Values of primitive or java types have no fields worth walking, so they are compared
            // whole and other is returned when they differ.
            if (isPrimitiveOrJava(objClass)) {
                if (!other.equals(obj)) return other;
                else return null;
            }

            Class fieldClass = objClass;
            while (!fieldClass.getName().equals("java.lang.Object")) {

                Field[] fields = fieldClass.getDeclaredFields();

                for (Field field : fields) {

                    // Static and final fields are skipped because they are not per-instance data
                    // and a final field cannot be written into mergeObj.
                    if (isSkippedField(fieldClass, field)) continue;

                    // Skip static and final fields
                    if ((field.getModifiers() & Modifier.STATIC) > 0) continue;
                    if ((field.getModifiers() & Modifier.FINAL) > 0) continue;

                    // Needed so private fields can be read from both objects and written into
                    // mergeObj.
                    field.setAccessible(true);

                    // Array type.
                    if (field.getType().isArray()) {

                        Object[] childObjs = (Object[]) field.get(obj);
                        Object[] otherChildObjs = (Object[]) field.get(other);

                        // An empty or null obj array takes other's array as is; for example, null
                        // versus an empty array is stored, but an empty array versus an empty
                        // array is not a change and is skipped.
                        if ((childObjs == null || childObjs.length == 0) && otherChildObjs != null) {
                            if (childObjs != null && otherChildObjs.length <= 0) continue;
                            if (mergeObj == null) mergeObj = objClass.newInstance();
                            field.set(mergeObj, otherChildObjs);

                        } else if (childObjs != null && otherChildObjs != null) {

                            // The item type is taken from obj's first element, and every item of
                            // other is diffed against this type.
                            Class itemClass = childObjs[0].getClass();

                            // If item class is primitive or java, just compare with equals.
                            if (isPrimitiveOrJava(itemClass)) {
                                if (!arraysEqual(childObjs, otherChildObjs)) {
                                    if (mergeObj == null) mergeObj = objClass.newInstance();
                                    field.set(mergeObj, otherChildObjs);
                                }

                            // If item class a custom class, compare with diff.
                            } else {

                                boolean itemsChanged = false;
                                List newValues = new ArrayList();

                                // For each item in the other array.
                                for (int i = 0; i < otherChildObjs.length; i++) {
                                    // First handle the case when the obj lacks the item.
                                    if (childObjs.length <= i) {
                                        itemsChanged = true;
                                        // The item simply gets stored in the array.
                                        newValues.add(otherChildObjs[i]);
                                        continue;
                                    }

                                    // Items are matched by index, so an item inserted at the front
                                    // makes every later position look changed.
                                    Object resultObj = diff(childObjs[i], otherChildObjs[i]);

                                    // An unchanged item is replaced by a blank instance so later
                                    // items keep their indices in the result.
                                    if (resultObj == null) {
                                        resultObj = itemClass.newInstance();
                                    } else {
                                        itemsChanged = true;
                                    }

                                    newValues.add(resultObj);

                                }

                                // A shorter other array counts as a change so its truncated length
                                // is recorded; for example, three items against two keeps two
                                // diffed positions.
                                if (otherChildObjs.length == 0 || otherChildObjs.length < childObjs.length) itemsChanged = true;

                                if (itemsChanged) {
                                    if (mergeObj == null) mergeObj = objClass.newInstance();
                                    // Convert to array before setting it.
                                    Object arr = Array.newInstance(itemClass, newValues.size());
                                    for (int i = 0; i < newValues.size(); i++) {
                                        Array.set(arr, i, newValues.get(i));
                                    }
                                    field.set(mergeObj, arr);
                                }

                            }
                        }

                    // List type.
                    } else if (List.class.isAssignableFrom(field.getType())) {

                        List childObjs = (List) field.get(obj);
                        List otherChildObjs = (List) field.get(other);

                        // Same rule as for arrays: a null or empty obj list takes other's list,
                        // unless both are empty.
                        if ((childObjs == null || childObjs.size() == 0) && otherChildObjs != null) {
                            if (childObjs != null && otherChildObjs.size() <= 0) continue;
                            if (mergeObj == null) mergeObj = objClass.newInstance();
                            field.set(mergeObj, otherChildObjs);
                        } else if (childObjs != null && otherChildObjs != null) {
                            // List items are matched by index the same way as array items, with
                            // blank item instances holding the places of unchanged ones.
                            Class itemClass = childObjs.get(0).getClass();
                            // If item class is primitive or java, just compare with equals.
                            if (isPrimitiveOrJava(itemClass)) {
                                if (!listsEqual(childObjs, otherChildObjs)) {
                                    if (mergeObj == null) mergeObj = objClass.newInstance();
                                    field.set(mergeObj, otherChildObjs);
                                }
                                // If item class a custom class, compare with diff.
                            } else {

                                boolean itemsChanged = false;
                                List newValues = new ArrayList();

                                // For each item in the other list.
                                for (int i = 0; i < otherChildObjs.size(); i++) {

                                    // First handle the case when the obj lacks the item.
                                    if (childObjs.size() <= i) {
                                        itemsChanged = true;
                                        // The item simply gets stored in the list.
                                        newValues.add(otherChildObjs.get(i));
                                        continue;
                                    }

                                    Object resultObj = diff(childObjs.get(i), otherChildObjs.get(i));

                                    if (resultObj == null) {
                                        resultObj = itemClass.newInstance();
                                    } else {
                                        itemsChanged = true;
                                    }

                                    newValues.add(resultObj);
                                }

                                if (otherChildObjs.size() == 0 || otherChildObjs.size() < childObjs.size()) itemsChanged = true;

                                if (itemsChanged) {
                                    if (mergeObj == null) mergeObj = objClass.newInstance();
                                    // Unlike the array case, the list of per-item diffs is stored
                                    // directly without conversion.
                                    field.set(mergeObj, newValues);
                                }
                            }
                        }

                    // Primitive or java type.
                    } else if (isPrimitiveOrJava(field.getType())) {

                        Object newValue = field.get(other);
                        Object oldValue = field.get(obj);

                        // Two nulls, or equal values, mean no change; a value that became null is
                        // stored as null.
                        if ((newValue == null && oldValue == null) ||
                                (newValue != null && newValue.equals(oldValue))) {
                            continue;
                        }

                        if (mergeObj == null) mergeObj = objClass.newInstance();
                        field.set(mergeObj, newValue);

                    // Enum type.
                    } else if (field.getType().isEnum()) {

                        Object newValue = field.get(other);
                        Object oldValue = field.get(obj);

                        // Enum constants are compared like java values, since they have no fields
                        // to walk.
                        if ((newValue == null && oldValue == null) ||
                                (newValue != null && newValue.equals(oldValue))) {
                            continue;
                        }

                        if (mergeObj == null) mergeObj = objClass.newInstance();
                        field.set(mergeObj, newValue);

                    // Other types.
                    } else {

                        Object fieldValue = field.get(obj);
                        Object otherFieldValue = field.get(other);

                        // A nested object that is null on both sides, or null only on the other
                        // side, is not recorded.
                        if (otherFieldValue == null && fieldValue == null) {
                            continue;
                        }

                        if (otherFieldValue == null) continue;

                        // Recursion before assignment.
                        Object newObj = diff(fieldValue, otherFieldValue);

                        if (newObj == null) {
                            continue;
                        }

                        if (mergeObj == null) mergeObj = objClass.newInstance();
                        field.set(mergeObj, newObj);
                    }
                }

                // Moving to the superclass lets inherited fields be compared as well.
                fieldClass = fieldClass.getSuperclass();
            }

            // Annotated classes are returned whole instead of as a diff.
            if (mergeObj != null && mergeObj.getClass().isAnnotationPresent(KeepAtRuntime.class)) return other;

            return mergeObj;

        } catch (Exception ex) {
            // Any reflection or instantiation failure falls back to returning other whole, so
            // callers receive the new state rather than an error.
            ex.printStackTrace();
            return other;
        }
    }

}
