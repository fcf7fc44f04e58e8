/*
 * Stand-in for the Flutter engine's io.flutter.embedding.engine.dart.DartExecutor: no Dart code runs here. It is
 * the messenger of the engine; what stands for the Dart side (a test, a runner) calls the platform's handlers with
 * invokeFromDart and reads what the platform sent it with callsToDart.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> toDart = new HashMap<>();

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void sendToDart(String channel, MethodCall call) {
        toDart.computeIfAbsent(channel, c -> new ArrayList<>()).add(call);
    }

    /** Delivers a call of the Dart side to the channel's handler; with no handler it is not implemented. */
    public void invokeFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    /** The calls the platform side made to the Dart side on this channel, oldest first. */
    public List<MethodCall> callsToDart(String channel) {
        return toDart.computeIfAbsent(channel, c -> new ArrayList<>());
    }
}
