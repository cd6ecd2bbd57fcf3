package com.melrolia.common.util;

public class Equals {
    /**
     * Compares two objects - no NullPointerException if one is null. If they are both null, they are considered equal.
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean withNull(final Object a, final Object b) {
        if (a == null && b == null) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        // Reached only when both are non-null, so a's own equals decides the result.
        return a.equals(b);
    }

}
