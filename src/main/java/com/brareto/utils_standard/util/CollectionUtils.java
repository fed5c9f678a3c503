/*
 * Tells whether a collection holds elements, treating null the same as an empty collection.
 */
package com.brareto.utils_standard.util;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
