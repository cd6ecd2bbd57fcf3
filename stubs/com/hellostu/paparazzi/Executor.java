package com.hellostu.paparazzi;

/**
 * Stand-in for the paparazzi listener tool's executor, which no registry serves: the generated
 * *Listeners classes hand each listener call to it.
 */
public interface Executor {
    void execute(Runnable task);
}
