/*
 * A Flutter plugin that answers calls on the sisensing method channel. Attaching to the engine
 * stores the application context and registers this object as the handler, and detaching removes
 * it. getPlatformVersion and queryDevice both reply with the Android release string. getNativeIcon
 * replies with a package's icon resource name or null, and every other method gets notImplemented.
 */
package com.ixsavia.jaldenia

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.util.Log

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class SisensingPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Both fields are set in onAttachedToEngine, which has to run before any call can reach
     * onMethodCall.
     */
    private lateinit var context: Context
    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        context = flutterPluginBinding.applicationContext
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "sisensing")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
        } else if (call.method == "queryDevice") {
            // queryDevice sends the same reply as getPlatformVersion, and no device is looked up
            // here.
            result.success("Android ${Build.VERSION.RELEASE}")
        } else if (call.method == "getNativeIcon") {
            // Replies null when packageName is missing or empty, the package is not installed, or
            // it has no icon that its resources can name.
            result.success(getNativeIconPath(call.argument<String>("packageName")))
        } else {
            result.notImplemented()
        }
    }

    private fun getNativeIconPath(packageName: String?): String? {
        if (packageName.isNullOrEmpty()) {
            return null
        }

        try {
            val applicationInfo =
                context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            // icon is 0 when the package declares no icon, and in that case no lookup is made and
            // the result is null.
            val iconResourceId = applicationInfo.icon
            val resourceName: String? = if (iconResourceId != 0) {
                // Returns a resource name in "package:type/entry" form, not a file path, looked up
                // in that package's own resources.
                context.packageManager.getResourcesForApplication(applicationInfo).getResourceName(iconResourceId)
            } else {
                null
            }
            // 输出图标的资源名称
            Log.d("TAG", "getNativeIconPath: resourceName = $resourceName")
            return resourceName
        } catch (e: PackageManager.NameNotFoundException) {
            Log.d("TAG", "getNativeIconPath: resourceName = NameNotFoundException")
        } catch (e: Resources.NotFoundException) {
            Log.d("TAG", "getNativeIconPath: resourceName = NotFoundException")
        }
        return null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clearing the handler stops this plugin from receiving any further calls on the channel.
        channel.setMethodCallHandler(null)
    }
}
