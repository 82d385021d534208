package com.jalvibex.library.events.reflection;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Reaches the window manager's list of root views, which the platform keeps private
 * (WindowManagerImpl.mGlobal, then WindowManagerGlobal.mViews).
 */
public class WindowReflection {
    private WindowReflection() { }

    public static Field getGlobalField() throws ClassNotFoundException, NoSuchFieldException {
        Field field = Class.forName("android.view.WindowManagerImpl").getDeclaredField("mGlobal");
        field.setAccessible(true);
        return field;
    }

    @SuppressWarnings("unchecked")
    public static List<Object> getViews(Object windowManagerGlobal) throws NoSuchFieldException, IllegalAccessException {
        Field field = windowManagerGlobal.getClass().getDeclaredField("mViews");
        field.setAccessible(true);
        return (List<Object>) field.get(windowManagerGlobal);
    }
}
