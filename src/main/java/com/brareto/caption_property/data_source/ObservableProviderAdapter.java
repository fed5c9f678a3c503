package com.brareto.caption_property.data_source;

import java.util.List;

/**
 * A provider for when no conversion is needed; convert returns the given list itself.
 */
public abstract class ObservableProviderAdapter<T> implements ObservableProvider<T, T> {

    @Override
    public List<T> convert(List<T> list) {
        return list;
    }
}
