package com.example.umeng_analytics_plugin;

public final class R {
    private R() {
    }
}
