/*
 * Binds MainSubscriber's two type parameters to MainResult<T> and T.
 */
package com.brareto.network.template.result;

public abstract class MainDataSubscriber<T> extends MainSubscriber<MainResult<T>, T> {
}
