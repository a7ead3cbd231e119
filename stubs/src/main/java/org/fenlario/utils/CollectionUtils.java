// Stand-in for the fenlario platform that loads the plug-in: small collection helpers.
// findOneOrNull gives the first matching element or null; filter and transform return new
// ArrayLists in the source order; isEmpty is true for null or empty. A null source collection
// is treated as empty.
package org.fenlario.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class CollectionUtils {
    public static <T> T findOneOrNull(Collection<T> from, Predicate<? super T> matcher) {
        if (from != null) {
            for (T item : from) {
                if (matcher.test(item)) {
                    return item;
                }
            }
        }
        return null;
    }

    public static <T> List<T> filter(List<T> from, Predicate<? super T> matcher) {
        List<T> result = new ArrayList<>();
        if (from != null) {
            for (T item : from) {
                if (matcher.test(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public static <T, R> List<R> transform(Collection<T> from, Function<? super T, ? extends R> func) {
        List<R> result = new ArrayList<>();
        if (from != null) {
            for (T item : from) {
                result.add(func.apply(item));
            }
        }
        return result;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
