package com.brareto.data_center.engine;

import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One store of named values shared by the whole app. {@link #create(Class)} gives a view of it
 * through an interface of getters and setters: getX() reads the value named "x" (null until
 * set) and setX(v) stores it, so every view of any interface sees what another one set.
 */
public class DataCenter {

    private static final DataCenter INSTANCE = new DataCenter();

    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    private DataCenter() {
    }

    public static DataCenter getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> dataInterface) {
        return (T) Proxy.newProxyInstance(dataInterface.getClassLoader(), new Class<?>[]{dataInterface},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.startsWith("set") && args != null && args.length == 1) {
                        // A null value removes the entry, since the map holds no nulls.
                        if (args[0] == null) {
                            values.remove(key(name));
                        } else {
                            values.put(key(name), args[0]);
                        }
                        return null;
                    }
                    return values.get(key(name));
                });
    }

    /**
     * "getAccountId" and "setAccountId" both give "accountId".
     */
    private static String key(String methodName) {
        return Character.toLowerCase(methodName.charAt(3)) + methodName.substring(4);
    }
}
