/*
 * Stand-in for the Flutter engine's io.flutter.plugin.common.BinaryMessenger (the engine is not served here): the
 * channels between the Dart side and the platform side, with method calls as they arrive, not as bytes.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** The platform side's handler of a channel; null removes it. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call from the platform side to the Dart side. */
    void sendToDart(String channel, MethodCall call);
}
