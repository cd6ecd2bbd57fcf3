/*
 * Contract for executing a Runnable, with threading left to the implementation.
 */
package com.melrolia.common.logging;

public interface SerialExecutor {
    void execute(Runnable r);
}
