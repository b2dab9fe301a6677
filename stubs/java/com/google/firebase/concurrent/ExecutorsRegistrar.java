/*
 * Stand-in for Firebase's registrar of its shared executors: a background, a lightweight and a
 * blocking executor, each made once on first use.
 */
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;

import app.core.LazyProvider;

public final class ExecutorsRegistrar {

    /**
     * Plain pools here; Firebase's registrar gives scheduled executors with named threads.
     */
    public static final LazyProvider BACKGROUND_EXECUTOR = new LazyProvider(() -> Executors.newFixedThreadPool(2));
    public static final LazyProvider BLOCKING_EXECUTOR = new LazyProvider(() -> Executors.newCachedThreadPool());
    public static final LazyProvider LITE_EXECUTOR = new LazyProvider(() -> Executors.newSingleThreadExecutor());

    private ExecutorsRegistrar() {}
}
