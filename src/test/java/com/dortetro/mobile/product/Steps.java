package com.dortetro.mobile.product;

import java.lang.reflect.Field;

/** Small steps the product tests share. */
final class Steps {
    private Steps() {
    }

    /** A screen's private state that has no view yet (data that arrived in the background). */
    static Object field(Object screen, String name) {
        try {
            Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
