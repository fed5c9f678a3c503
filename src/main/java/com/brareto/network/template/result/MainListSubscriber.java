/*
 * Binds MainSubscriber's type parameters to ResultList<T> and List<T>.
 */
package com.brareto.network.template.result;

import java.util.List;

public abstract class MainListSubscriber<T> extends MainSubscriber<ResultList<T>, List<T>> {
}
