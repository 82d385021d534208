/*
 * Reflection lookups that walk a class hierarchy. findMethod and findField try the declared
 * members of a class, then recurse into the superclass until the chain ends, where they throw the
 * "No class" exception. findMethod filters candidates through isAccessible and parametersMatch.
 * getOuterInstanceField caches, per class, the accessible field an inner class uses for its
 * enclosing instance.
 */
package com.jalvibex.library.util;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class ReflectUtils {

    /**
     * Guarded by synchronizing on itself. Only successful lookups are stored, so a class without
     * this$0 is searched again on each call.
     */
    private static final HashMap<Class, Field> thisFieldCache = new HashMap<Class, Field>();

    public static boolean isReflectionError(Throwable ex) {
        return ex instanceof NoSuchFieldException ||
               ex instanceof NoSuchMethodException ||
               ex instanceof ClassNotFoundException;
    }

    public static Field getDeclaredField(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        return clazz.getDeclaredField(fieldName);
    }

    public static Method getDeclaredMethod(final Class<?> clazz, final String methodName, final Class<?>... parameterTypes) throws NoSuchMethodException {
        return clazz.getDeclaredMethod(methodName, parameterTypes);
    }

    public static Field getOuterInstanceField(Object handler)  throws NoSuchFieldException {
        synchronized (thisFieldCache) {
            Class handlerClass = handler.getClass();
            if (thisFieldCache.containsKey(handlerClass)) {
                return thisFieldCache.get(handlerClass);
            }

            // this$0 is the name javac gives the synthetic enclosing-instance field of inner
            // classes; setAccessible lets it be read although it is not public.
            Field thisField = ReflectUtils.getDeclaredField(handler.getClass(), "this$0");
            thisField.setAccessible(true);
            thisFieldCache.put(handlerClass, thisField);
            return thisField;
        }
    }

    public static Method findMethod(Package packageObject, Class aClass, String methodName, Class[] paramTypes, boolean strictParamsCheck) throws NoSuchMethodException {
        if (aClass == null) {
            throw new NoSuchMethodException("No class");
        }

        if (methodName == null) {
            throw new NoSuchMethodException("No method name");
        }

        Method method = null;
        Method[] methods = aClass.getDeclaredMethods();

        // Stops at the first match in getDeclaredMethods order, which is unspecified, so when
        // several overloads match, any of them may be returned.
        for (int i = 0; i < methods.length && method == null; i++) {
            if (methods[i].getName().equals(methodName) && isAccessible(packageObject, methods[i]) && ReflectUtils.parametersMatch(methods[i].getParameterTypes(), paramTypes, strictParamsCheck)) {
                method = methods[i];
            }
        }
        if (method != null) {
            return method;
        }

        // In the superclass search, package-private members are judged against aClass's package
        // rather than the caller's packageObject.
        method = findMethod(aClass.getPackage(), aClass.getSuperclass(), methodName, paramTypes, strictParamsCheck);

        return method;
    }

    public static Field findField(Package packageObject, Class classObject, String fieldName) throws NoSuchFieldException {
        if (classObject == null) {
            throw new NoSuchFieldException("No class");
        }

        if (fieldName == null) {
            throw new NoSuchFieldException("No field name");
        }

        try {
            Field field = ReflectUtils.getDeclaredField(classObject, fieldName);

            return field;
        } catch (NoSuchFieldException e) { /* ignored */ }

        Field field = findField(classObject.getPackage(), classObject.getSuperclass(), fieldName);

        return field;
    }

    public static boolean isAccessible(Package packageObject, Member member) {
        if (member == null) {
            return false;
        }

        // Public and protected members pass and private ones fail. Package-private ones pass only
        // when their declaring class is in packageObject.
        int mod = member.getModifiers();
        if (Modifier.isPublic(mod)) {
            return true;
        } else if (Modifier.isProtected(mod)) {
            return true;
        } else if (Modifier.isPrivate(mod)) {
            return false;
        } else {
            return packageObject.equals(member.getDeclaringClass().getPackage());
        }
    }

    /**
     * Two null arrays match, a single null does not, and lengths must be equal. Strict mode needs
     * identical classes; otherwise each declared type must accept the given one, so declared
     * Object matches String, but int does not accept Integer.
     */
    public static boolean parametersMatch(Class[] declaredParams, Class[] params, boolean strictCheck) {
        if (declaredParams == null && params == null) {
            return true;
        } else if (declaredParams == null && params != null) {
            return false;
        } else if (declaredParams != null && params == null) {
            return false;
        } else if (declaredParams.length != params.length) {
            return false;
        } else if (declaredParams.length == 0) {
            return true;
        }

        int i = 0;

        if (strictCheck) {
            for (; i < declaredParams.length; i++) {
                if (!declaredParams[i].equals(params[i])) {
                    break;
                }
            }
        } else {
            for (; i < declaredParams.length; i++) {
                if (!declaredParams[i].isAssignableFrom(params[i])) {
                    break;
                }
            }
        }

        return i == declaredParams.length;
    }
}
