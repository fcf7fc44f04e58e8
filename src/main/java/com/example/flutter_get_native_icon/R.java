package com.example.flutter_get_native_icon;

public final class R {
    private R() {
    }
}
