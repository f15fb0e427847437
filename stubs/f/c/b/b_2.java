// Stand-in for the minified name of kotlin.jvm.internal.DefaultConstructorMarker.
package f.c.b;

public final class b_2 {
}
