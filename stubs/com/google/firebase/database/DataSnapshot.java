/*
 * Stand-in for the Firebase Realtime Database's DataSnapshot, which is not served here: a copy of
 * one place of the in-memory tree, read back into objects through their setters.
 */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(convert(value, valueType));
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(child.getKey(), child.getValue()));
            }
        }
        return children;
    }

    /** getShop_Address and setShop_Address both stand for "shop_Address". */
    static String property(String accessor) {
        return Character.toLowerCase(accessor.charAt(3)) + accessor.substring(4);
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || type.isInstance(value)) {
            return value;
        }
        if (type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == Double.class) {
            return ((Number) value).doubleValue();
        }
        Map<?, ?> properties = (Map<?, ?>) value;
        try {
            Object object = type.getDeclaredConstructor().newInstance();
            // Only single-argument setters are filled here; Firebase's own mapper also fills
            // public fields.
            for (Method method : type.getMethods()) {
                if (method.getName().startsWith("set") && method.getParameterCount() == 1) {
                    Object property = properties.get(property(method.getName()));
                    if (property != null) {
                        method.invoke(object, convert(property, method.getParameterTypes()[0]));
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            // A class without a no-argument constructor ends here as IllegalArgumentException,
            // where Firebase throws DatabaseException.
            throw new IllegalArgumentException(type.getName(), e);
        }
    }
}
