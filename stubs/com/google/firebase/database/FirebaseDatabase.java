package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database: an in-memory tree held in this process. A node is a
 * map from child key to child, kept in key order; a leaf is a String, number or boolean.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final TreeMap<String, Object> root = new TreeMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Arrays.asList(path.split("/")));
    }

    /** Replaces what is at the path; null removes it. */
    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object value) {
        TreeMap<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            Object child = node.get(key);
            if (!(child instanceof TreeMap)) {
                child = new TreeMap<String, Object>();
                node.put(key, child);
            }
            node = (TreeMap<String, Object>) child;
        }
        String last = path.get(path.size() - 1);
        Object stored = toStored(value);
        if (stored == null) {
            node.remove(last);
        } else {
            node.put(last, stored);
        }
    }

    /** A copy of what is at the path, or null when nothing is there. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return toStored(node);
    }

    /**
     * Strings, numbers and booleans are kept as they are, maps child by child, and any other
     * object as the map of its bean properties read from its public getters.
     */
    private static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        // An empty map stays an empty node; Firebase reads an empty node as null.
        TreeMap<String, Object> node = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(node, String.valueOf(entry.getKey()), entry.getValue());
            }
            return node;
        }
        // Only zero-argument get methods count; Firebase's mapper also reads is-getters and public
        // fields.
        for (Method getter : value.getClass().getMethods()) {
            String name = getter.getName();
            if (name.startsWith("get") && name.length() > 3 && getter.getParameterTypes().length == 0
                    && getter.getDeclaringClass() != Object.class) {
                try {
                    putChild(node, Character.toLowerCase(name.charAt(3)) + name.substring(4), getter.invoke(value));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Cannot read " + name + " of " + value.getClass(), e);
                }
            }
        }
        return node;
    }

    private static void putChild(TreeMap<String, Object> node, String key, Object value) {
        Object stored = toStored(value);
        if (stored != null) {
            node.put(key, stored);
        }
    }
}
