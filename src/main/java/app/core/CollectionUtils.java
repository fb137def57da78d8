/*
 * Static helpers for collections: joining elements into a delimited string, removing elements a
 * matcher accepts, a null-safe emptiness check for lists, and copying a string set into an array.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CollectionUtils {

    public interface Matcher<A, B> {
        public boolean matches(A a, B b);
    }

    /**
     * A null collection yields null and an empty one yields "". Elements go through
     * String.valueOf, so a null element becomes "null". For [1, 2] and ", " the result is "1, 2".
     */
    public static String join(Collection objects, String delimiter) {
        if (objects == null) {
            return null;
        } else {
            boolean first = true;
            StringBuilder builder = new StringBuilder();
            Iterator iterator = objects.iterator();

            while(iterator.hasNext()) {
                Object object = iterator.next();
                if (first) {
                    first = false;
                } else {
                    builder.append(delimiter);
                }

                builder.append(String.valueOf(object));
            }

            return builder.toString();
        }
    }

    /**
     * Compares each element with b through the matcher and removes matches through the iterator,
     * so the collection must support Iterator.remove. Returns true if anything was removed.
     */
    public static <L, B> boolean removeMatching(Collection<L> collection, B b, Matcher<? super L, B> matcher) {
        boolean changed = false;
        Iterator<L> iterator = collection.iterator();

        while(iterator.hasNext()) {
            if (matcher.matches(iterator.next(), b)) {
                changed = true;
                iterator.remove();
            }
        }

        return changed;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }


    public static String[] toArray(Set<String> set) {
        String[] array = new String[set.size()];
        Iterator<String> it = set.iterator();
        int index = 0;

        while (it.hasNext()) {
            String key = it.next();
            array[index++] = key;
        }

        return array;
    }
}
