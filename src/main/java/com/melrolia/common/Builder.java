/*
 * Generic factory with one method that produces a value of type T.
 */
package com.melrolia.common;

public interface Builder<T> {
    T build();
}
