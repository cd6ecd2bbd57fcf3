/*
 * Runs submitted tasks one at a time, in submission order, on a single background pool thread.
 */
package com.melrolia.common.logging;

import com.melrolia.common.util.Executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialExecutorImpl implements Executor {
    private final ExecutorService executorService = Executors.newFixedThreadPool(1) ;

    public void execute(Runnable r) {
        executorService.submit(r) ;
    }
}
