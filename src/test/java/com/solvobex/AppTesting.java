package com.solvobex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvobex.main.AppActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its host does and reads what it logged. Each test class runs in a JVM of its
 * own (surefire reuseForks=false), since OneSDK and the ad manager are singletons.
 */
public final class AppTesting {
    private AppTesting() {
    }

    /** AppActivity launched as task root, with the main looper run until its start-up loads answered. */
    public static ActivityController<AppActivity> launch() {
        return launch(true);
    }

    /** The log starts empty: the sandbox, and so the log, lasts for the whole test class. */
    public static ActivityController<AppActivity> launch(boolean taskRoot) {
        ShadowLog.clear();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        shadowOf(controller.get()).setIsTaskRoot(taskRoot);
        controller.setup();
        runUiTasks();
        return controller;
    }

    /** Runs the main looper's tasks that are due now. */
    public static void runUiTasks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock on by the given seconds, running what falls due. */
    public static void runUiTasksFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The messages logged under the tag, oldest first. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** How many times the message was logged under the tag. */
    public static long count(String tag, String message) {
        return logs(tag).stream().filter(message::equals).count();
    }

    /** The calls the game's native stand-in received. */
    public static List<String> nativeCalls() {
        return logs("GameNative");
    }
}
