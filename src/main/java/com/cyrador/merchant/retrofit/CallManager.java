/*
 * Registers running Retrofit calls per tag in one map so they can be cancelled together. add puts
 * a call under its tag, remove(tag, call) drops a single call, and remove(tag) takes the whole
 * list out and cancels it. Every method locks the same instance, so the calls may come from
 * different threads.
 */
package com.cyrador.merchant.retrofit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Calls in flight, grouped by the tag their builder was given (a screen uses its class name), so
 * that a screen can cancel its calls when it goes away.
 */
public class CallManager {
    private static volatile CallManager instance;
    private final Map<Object, List<Call<?>>> calls = new HashMap<>();

    private CallManager() {
    }

    public static CallManager getInstance() {
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null) {
                    instance = new CallManager();
                }
            }
        }
        return instance;
    }

    public synchronized void add(Object tag, Call<?> call) {
        // Untagged calls are not tracked, so nothing can cancel them through this class.
        if (tag == null || call == null) {
            return;
        }
        // Tags are matched by equals, so two equal strings share one list.
        List<Call<?>> list = calls.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            calls.put(tag, list);
        }
        list.add(call);
    }

    /**
     * Forgets a call that has finished.
     */
    public synchronized void remove(Object tag, Call<?> call) {
        if (tag == null) {
            return;
        }
        List<Call<?>> list = calls.get(tag);
        if (list != null) {
            list.remove(call);
            // Empty lists are removed so tags of finished work do not stay in the map.
            if (list.isEmpty()) {
                calls.remove(tag);
            }
        }
    }

    /**
     * Cancels every call still running under the tag; their callbacks are not delivered.
     */
    public synchronized void remove(Object tag) {
        if (tag == null) {
            return;
        }
        List<Call<?>> list = calls.remove(tag);
        if (list != null) {
            for (Call<?> call : list) {
                // Calls that are already cancelled are skipped.
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }
}
