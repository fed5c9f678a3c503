/*
 * Builds a source for a key and frees it; release reports whether the freeing succeeded.
 */
package com.brareto.ms_compose.impl.manager;

public interface ISourceProvider<Key, Source> {
    Source createSource(Key key);
    default boolean release(Source source) {return true;}
}
