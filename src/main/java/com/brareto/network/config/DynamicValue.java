package com.brareto.network.config;

/**
 * A value read again each time it is used, e.g. the current login token.
 */
public interface DynamicValue<T> {
    T get();
}
