/*
 * Provides static logging helpers. Each one formats its message and passes it to the
 * android.util.Log level that matches its name, using the category's enum name as the tag. toast
 * also logs at info level and posts the Toast to the main looper, so it can be called from any
 * thread. Its Toast uses MainApplication's application context, so it needs the application to
 * have been created first.
 */
package com.syrorio.classicrock.debug.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.syrorio.classicrock.MainApplication;

/**
 * The application's log. Messages go to android.util.Log, tagged with their category. Messages
 * with arguments are formatted with String.format.
 */
public final class DpsLog {

    private DpsLog() {
    }

    public static void v(DpsLogCategory category, String message, Object... args) {
        Log.v(category.name(), format(message, args));
    }

    public static void d(DpsLogCategory category, String message, Object... args) {
        Log.d(category.name(), format(message, args));
    }

    public static void w(DpsLogCategory category, String message, Object... args) {
        Log.w(category.name(), format(message, args));
    }

    public static void w(DpsLogCategory category, Throwable throwable, String message, Object... args) {
        Log.w(category.name(), format(message, args), throwable);
    }

    public static void e(DpsLogCategory category, String message, Object... args) {
        Log.e(category.name(), format(message, args));
    }

    public static void e(DpsLogCategory category, Throwable throwable) {
        // The throwable's message may be null; String.valueOf turns that into the text "null"
        // instead of passing null as the message.
        Log.e(category.name(), String.valueOf(throwable.getMessage()), throwable);
    }

    /**
     * Logs the message and shows it to the user in a Toast, on the main thread.
     */
    public static void toast(DpsLogCategory category, String message, Object... args) {
        final String text = format(message, args);
        Log.i(category.name(), text);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getAppContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static String format(String message, Object... args) {
        // With no arguments the message is used as it is, so a literal % in it is never read as a
        // format specifier.
        return (args == null || args.length == 0) ? message : String.format(message, args);
    }
}
