// Stand-in for com.jeremyliao.liveeventbus.LiveEventBus (LiveEventBus 1.x): named event channels
// over android.arch MutableLiveData. get().with(name[, type]) gives the channel of that name;
// post(value) sets it on the main thread (at once when called there, else through the main
// looper, so no value is dropped); observe(owner, observer) hears the values posted after it
// registered, not the last one before (no sticky delivery). With
// config().lifecycleObserverAlwaysActive(true), the default, an observer hears events for as long
// as its owner lives, in the background too; with false only while the owner is started.
// autoClear(true) forgets a channel once its last observer goes. supportBroadcast(context) is for
// events across processes, which this app does not send: it is accepted and changes nothing.
package com.jeremyliao.liveeventbus;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {

    private static final LiveEventBus INSTANCE = new LiveEventBus();

    private final Map<String, Channel> channels = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Config config = new Config();
    private boolean alwaysActive = true;
    private boolean autoClear = false;

    private LiveEventBus() {
    }

    public static LiveEventBus get() {
        return INSTANCE;
    }

    public Config config() {
        return config;
    }

    public Observable<Object> with(String key) {
        return with(key, Object.class);
    }

    public synchronized <T> Observable<T> with(String key, Class<T> type) {
        Channel channel = channels.get(key);
        if (channel == null) {
            channel = new Channel(key);
            channels.put(key, channel);
        }
        return new Observable<>(channel);
    }

    public class Config {

        Config() {
        }

        public Config supportBroadcast(Context context) {
            return this;
        }

        public Config lifecycleObserverAlwaysActive(boolean active) {
            alwaysActive = active;
            return this;
        }

        public Config autoClear(boolean clear) {
            autoClear = clear;
            return this;
        }
    }

    /** One channel's handle, typed as its caller wants the values. */
    public final class Observable<T> {

        private final Channel channel;

        Observable(Channel channel) {
            this.channel = channel;
        }

        public void post(final T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                channel.setValue(value);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        channel.setValue(value);
                    }
                });
            }
        }

        public void observe(LifecycleOwner owner, final Observer<T> observer) {
            final SkipOld<T> wrapper = new SkipOld<>(channel, observer);
            if (!alwaysActive) {
                channel.observe(owner, wrapper);
                return;
            }
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            channel.observeForever(wrapper);
            owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        channel.removeObserver(wrapper);
                    }
                }
            });
        }
    }

    /** A channel's LiveData, counting the values set so that observers can skip older ones. */
    private final class Channel extends MutableLiveData<Object> {
        private final String key;
        int version;

        Channel(String key) {
            this.key = key;
        }

        @Override
        public void setValue(Object value) {
            version++;
            super.setValue(value);
        }

        @Override
        protected void onInactive() {
            super.onInactive();
            if (autoClear && !hasObservers()) {
                synchronized (LiveEventBus.this) {
                    if (channels.get(key) == this) {
                        channels.remove(key);
                    }
                }
            }
        }
    }

    /** Passes on only the values set after the observer registered. */
    private static final class SkipOld<T> implements Observer<Object> {
        private final Channel channel;
        private final Observer<T> observer;
        private final int startVersion;

        SkipOld(Channel channel, Observer<T> observer) {
            this.channel = channel;
            this.observer = observer;
            this.startVersion = channel.version;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onChanged(@Nullable Object value) {
            if (channel.version > startVersion) {
                observer.onChanged((T) value);
            }
        }
    }
}
