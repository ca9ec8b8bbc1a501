package com.melraria.core;

/**
 * One call made on each item a caller walks over: listeners, plugins or the SDK itself.
 */
public interface CallRunner<T> {
    void run(T val);
}
