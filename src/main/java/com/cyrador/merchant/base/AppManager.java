/*
 * Keeps a process-wide stack of open activities so any code can find the front one, look one up by
 * class, or finish a group of them. AppExit closes everything and can also end the process. The
 * stack is created together with the singleton inside getAppManager, so every use goes through
 * getAppManager first.
 */
package com.cyrador.merchant.base;

import android.app.Activity;
import android.content.Context;

import com.cyrador.merchant.utils.SharePreferenceUtil;

import java.util.Stack;

/**
 * The stack of open activities: every base activity adds itself in onCreate and leaves in
 * onDestroy, so the top of the stack is the activity in front.
 */
public class AppManager {
    /**
     * Created together with instance, so it exists whenever an AppManager does.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        // Double-checked creation: the inner check stops two threads that both saw null from each
        // building an instance and a stack.
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                    activityStack = new Stack<>();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Duplicates are skipped, so an activity appears at most once and a single remove takes it
        // out.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * The activity on top of the stack, or null when none is open.
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * Removes the activity from the stack and finishes it unless it is already finishing or is
     * being recreated for a configuration change (a base activity calls this from its own
     * onDestroy).
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // When called from onDestroy the activity is already finishing, so it is only removed.
            // An activity being recreated for a configuration change is not finished either, so
            // its replacement can take over.
            if (!activity.isFinishing() && !activity.isChangingConfigurations()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes entries from activityStack, and
        // doing that during iteration over the stack itself would throw
        // ConcurrentModificationException.
        Stack<Activity> all = new Stack<>();
        all.addAll(activityStack);
        for (Activity activity : all) {
            // Exact class match: subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Finishes every open activity except those of the given class.
     */
    public void finishOthersActivity(Class<?> cls) {
        Stack<Activity> others = new Stack<>();
        for (Activity activity : activityStack) {
            if (!activity.getClass().equals(cls)) {
                others.add(activity);
            }
        }
        for (Activity activity : others) {
            finishActivity(activity);
        }
    }

    /**
     * The most recently opened activity of the given class, or null.
     */
    public Activity getActivityByClass(Class<?> cls) {
        // Walks from the top down, so the newest instance of the class wins.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public void finishAllActivity() {
        // Copied for the same reason as in finishActivity(Class): each call below removes from the
        // stack.
        Stack<Activity> all = new Stack<>();
        all.addAll(activityStack);
        for (Activity activity : all) {
            finishActivity(activity);
        }
        activityStack.clear();
    }

    /**
     * Leaves the app: finishes every activity, and when the kill flag is set (a hot patch waits for
     * a restart, or the user chose to exit) clears it and ends the process.
     */
    public void AppExit(Context context, SharePreferenceUtil sharePreferenceUtil) {
        try {
            finishAllActivity();
            // Falls back to the shared preferences instance when the caller passes none.
            SharePreferenceUtil sp = sharePreferenceUtil != null ? sharePreferenceUtil : SharePreferenceUtil.getInstense();
            if (sp != null && sp.getIsKillProcess()) {
                sp.setIsKillProcess(false);
                // The flag is cleared before the process is killed, so it does not carry over to
                // the next run.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
