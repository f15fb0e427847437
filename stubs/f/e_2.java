// Stand-in for the minified name of kotlin.TuplesKt; hands on to kotlin-stdlib.
package f;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class e_2 {

    public static <A, B> Pair<A, B> a(A first, B second) {
        return TuplesKt.to(first, second);
    }
}
