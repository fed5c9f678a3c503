/*
 * Binds MainSubscriber's type parameters to ResultInfo<T> and T.
 */
package com.brareto.network.template.result;

public abstract class MainObjSubscriber<T> extends MainSubscriber<ResultInfo<T>, T> {
}
