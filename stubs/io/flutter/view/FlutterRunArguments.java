// Stand-in for the Flutter engine's run arguments (v1 embedding), not served here.
package io.flutter.view;

public class FlutterRunArguments {

    public String bundlePath;
    public String entrypoint;
    public String libraryPath;
}
