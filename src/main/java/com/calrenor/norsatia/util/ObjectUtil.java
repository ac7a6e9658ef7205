/*
 * Creates an empty HashMap with inferred type arguments, as the presenters do for request
 * parameters.
 */
package com.calrenor.norsatia.util;

import java.util.HashMap;

public class ObjectUtil {

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<K, V>();
    }
}
