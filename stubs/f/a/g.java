// Stand-in for the minified name of kotlin.collections.CollectionsKt; hands on to kotlin-stdlib.
package f.a;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class g {

    @SafeVarargs
    public static <T> List<T> a(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}
