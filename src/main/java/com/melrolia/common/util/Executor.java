/*
 * Abstraction for running a Runnable, leaving the choice of thread to implementations.
 */
package com.melrolia.common.util;

public interface Executor {
    void execute(Runnable runnable);
}
