package com.brareto.utils_standard.util;

import java.lang.reflect.Field;

/**
 * Sets fields of an object by name, private ones and those its superclasses declare included.
 */
public class ReflectUtils {

    private final Object object;

    private ReflectUtils(Object object) {
        this.object = object;
    }

    public static ReflectUtils reflect(Object object) {
        return new ReflectUtils(object);
    }

    /**
     * 设置字段值: the nearest field of that name up the class chain.
     */
    public ReflectUtils field(String name, Object value) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(object, value);
                return this;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new RuntimeException(new NoSuchFieldException(name));
    }
}
