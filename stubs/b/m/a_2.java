// Stand-in for the minified multidex installer (androidx.multidex), not served here. On API 21
// and later, the app's minimum, the platform loads every dex file itself, so there is nothing to do.
package b.m;

import android.content.Context;

public final class a_2 {

    public static void a(Context context) {
    }
}
