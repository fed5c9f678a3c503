package com.brareto.network.template.result;

/**
 * For results that are a MainBaseResult themselves: onResult gets the whole result.
 */
public abstract class MainRawSubscriber<T extends MainBaseResult> extends MainSubscriber<T, T> {
}
