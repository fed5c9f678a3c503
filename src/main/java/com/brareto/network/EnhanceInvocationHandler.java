/*
 * Turns a call on the proxied service interface into a call on generatedService. invoke rebuilds
 * the argument list from the parameter and method annotations, findGenerated picks the target
 * method of generatedClass by name, and reflection invokes it. Object's own methods are answered
 * by the handler itself.
 */
package com.brareto.network;

import com.brareto.network.annotation.ConstQuery;
import com.brareto.network.annotation.JsonParam;
import com.brareto.network.annotation.Route;
import com.brareto.network.optional.JsonBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls the method of the generated "$$Gen" service that stands for the called one: the
 * "$$enhance" variant if there is one, else the one of the same name. Its arguments are, in
 * order: the JsonParam arguments as one JSON body, the other arguments, the Route's m and a, then
 * the ConstQuery values.
 */
class EnhanceInvocationHandler implements InvocationHandler {
    private final Object generatedService;
    private final Class<?> generatedClass;

    EnhanceInvocationHandler(Object generatedService, Class<?> generatedClass) {
        this.generatedService = generatedService;
        this.generatedClass = generatedClass;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // equals, hashCode and toString run on this handler and return here, before findGenerated
        // is reached.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        List<Object> values = new ArrayList<>();
        JsonBody body = null;
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        for (int i = 0; i < parameterAnnotations.length; i++) {
            JsonParam jsonParam = null;
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof JsonParam) {
                    jsonParam = (JsonParam) annotation;
                }
            }
            // Arguments without JsonParam keep their relative order.
            if (jsonParam == null) {
                values.add(args[i]);
                continue;
            }
            if (body == null) {
                body = new JsonBody();
            }
            if (jsonParam.value().isEmpty()) {
                body.setParam(args[i]);
            } else {
                body.putParam(jsonParam.value(), args[i]);
            }
        }
        if (body != null) {
            // The body goes in front of the plain arguments: for foo(@JsonParam("id") long id,
            // String token) with Route(m="user", a="get") the target receives [body with id,
            // token, "user", "get"].
            values.add(0, body);
        }
        Route route = method.getAnnotation(Route.class);
        if (route != null) {
            values.add(route.m());
            values.add(route.a());
        }
        ConstQuery constQuery = method.getAnnotation(ConstQuery.class);
        if (constQuery != null) {
            // Only odd indices are read, so names are skipped and values added: {"bucket",
            // "vcore-tmp"} contributes "vcore-tmp", and a trailing name without a value adds
            // nothing.
            for (int i = 1; i < constQuery.value().length; i += 2) {
                values.add(constQuery.value()[i]);
            }
        }
        try {
            return findGenerated(method.getName()).invoke(generatedService, values.toArray());
        } catch (InvocationTargetException e) {
            // Rethrows the target's own exception so callers see it instead of the reflection
            // wrapper.
            throw e.getCause();
        }
    }

    private Method findGenerated(String name) throws NoSuchMethodException {
        Method same = null;
        for (Method m : generatedClass.getMethods()) {
            // An "$$enhance" match returns at once; otherwise the last method seen with the plain
            // name is used. Parameter types are not compared.
            if (m.getName().equals(name + "$$enhance")) {
                return m;
            }
            if (m.getName().equals(name)) {
                same = m;
            }
        }
        if (same == null) {
            throw new NoSuchMethodException(generatedClass.getName() + "." + name);
        }
        return same;
    }
}
