// Stand-in for ChinaUMS's com.chinaums.pppay.statemachine.Notifier: emits events to its listeners,
// in the order they were added.
package com.chinaums.pppay.statemachine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Notifier {

    public interface Listener {
        void onEvent(Object event);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void emit(Object event) {
        for (Listener l : listeners) {
            l.onEvent(event);
        }
    }
}
