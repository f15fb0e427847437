// Stand-in for the Flutter engine's standard codec (v1 embedding), not served here. No Dart runs
// here, so values already arrive as the Java objects this codec would decode them to.
package io.flutter.plugin.common;

public final class StandardMessageCodec {

    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
