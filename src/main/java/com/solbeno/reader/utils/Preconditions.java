/*
 * Null-tolerant emptiness check for collections, where null counts as empty.
 */
package com.solbeno.reader.utils;

import java.util.Collection;

public class Preconditions {

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
