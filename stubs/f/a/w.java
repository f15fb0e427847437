// Stand-in for the minified name of kotlin.collections.MapsKt; hands on to kotlin-stdlib.
package f.a;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class w {

    @SafeVarargs
    public static <K, V> Map<K, V> a(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }
}
