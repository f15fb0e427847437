/*
 * Bridges a Flutter method channel to Firebase messaging on Android. registerWith builds one
 * plugin instance, binds it to a channel named after the package and registers it for new intents.
 * A setup call hands the messenger to FlutterPushNotificationService and, when a background
 * callback handle is given, stores both handles through CallbackStore. getToken passes the pending
 * Result to a TokenCompleteListener. Intents that arrive while the app runs have their extras
 * turned into strings and are forwarded through NotificationDispatcher.sendOnResume.
 */
package ao.co.nextbss.flutter_push_notification

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.google.firebase.iid.FirebaseInstanceId

import ao.co.nextbss.flutter_push_notification.background.CallbackStore
import ao.co.nextbss.flutter_push_notification.background.NotificationDispatcher

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.NewIntentListener
import io.flutter.plugin.common.PluginRegistry.Registrar

import java.util.HashMap

/**
 * FlutterPushNotificationPlugin
 */
class FlutterPushNotificationPlugin(private val context: Context, private val messenger: BinaryMessenger,
                                    private val activity: Activity?) :
    MethodCallHandler, NewIntentListener {

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {

            "FlutterPushNotification.setup" -> {
                // The cast is unchecked, so an argument that is not a map throws
                // ClassCastException here, before handleSetup runs.
                val args = call.arguments as Map<String, Any>

                handleSetup(args, result)
            }

            "FlutterPushNotification.getToken" -> fetchToken(result)

            else -> result.notImplemented()
        }
    }

    override fun onNewIntent(intent: Intent?): Boolean {
        val dispatcher = NotificationDispatcher(messenger)
        val bundle = intent?.extras
        // An intent without extras is skipped, but true is still returned, so every intent counts
        // as handled.
        if (bundle != null) {
            val data = HashMap<String, String>()
            for (key in bundle.keySet()) {
                // Each value goes through toString, so a null extra becomes the text "null" and
                // numbers reach Dart as strings.
                data[key] = bundle.get(key).toString()
            }
            dispatcher.sendOnResume(null, data)
            // This makes later reads of the activity's intent return this notification intent
            // rather than the one that launched it.
            activity?.intent = intent
        }

        return true
    }

    private fun fetchToken(result: Result) {
        val firebaseInstanceId = FirebaseInstanceId.getInstance()
        firebaseInstanceId.c()
            .a(TokenCompleteListener(result))
    }

    private fun handleSetup(args: Map<String, Any>, result: Result) {
        // An empty map throws before result is called, so no success reply is sent.
        if (args.isEmpty()) {
            throw IllegalArgumentException("arguments list cannot be null or empty")
        }

        FlutterPushNotificationService.setMessenger(messenger)

        // The dispatcher handle is required, and a missing key makes this non-null cast throw. The
        // background handle may be absent, and then nothing is stored.
        val callbackDispatcherHandle = args["callbackDispatcherHandle"] as Long
        val onBackgroundMessageCallback = args["onBackgroundMessageCallback"] as Long?

        if (onBackgroundMessageCallback != null) {
            // Kotlin takes CallbackStore.Companion in a call chain for the nested class, not the field.
            val callbackStore = CallbackStore.Companion
            callbackStore.setCallbackDispatcherHandle(callbackDispatcherHandle, context)
            callbackStore.setOnBackgroundMessageCallbackHandle(onBackgroundMessageCallback, context)
        }

        // Success is reported whether or not any handle was stored.
        result.success(true)
    }

    companion object {
        @JvmStatic
        fun registerWith(registrar: Registrar) {
            // activity() may be null, and onNewIntent then dispatches without updating any intent.
            val plugin = FlutterPushNotificationPlugin(registrar.context(), registrar.messenger(), registrar.activity())
            val channel = MethodChannel(registrar.messenger(), "ao.co.nextbss.flutter_push_notification")
            channel.setMethodCallHandler(plugin)

            registrar.addNewIntentListener(plugin)
        }
    }
}
