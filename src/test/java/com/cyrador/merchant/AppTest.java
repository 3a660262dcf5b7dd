/*
 * Gives every app test a fresh run. The StubServer starts once per JVM. Before each test the Store
 * is reseeded and the static singletons are dropped. After each test, pending work is drained, the
 * app's Timer threads are stopped and Picasso is shut down. Tests then drive the app as a user
 * would: launch(), signIn() and login() reach a screen, click(), type() and clickItem() act on its
 * views, and follow() builds whatever activity the current one started. Every action ends in
 * idle(), so looper work and server answers land before the next step reads a view or a Store row.
 */
package com.cyrador.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyrador.merchant.start.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;
import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app: the stand-in server runs once for the JVM (GlobalConfig and
 * the app's cached clients point at it), its state is reseeded before each test, and the app is
 * started as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        // @BeforeClass runs once for each test class, but the server must start only once per JVM.
        // A non-null base URL means an earlier class already started it.
        if (StubServer.baseUrl() == null) {
            StubServer.start();
        }
    }

    @Before
    public void reseed() {
        // The seed comes back first, so the Store edits a test makes before launch() or login()
        // always start from the same rows.
        Store.reset();
        newProcess();
    }

    /**
     * Requests still in flight, Picasso's threads and the countdown Timers that the home modules
     * never cancel would otherwise hand work to the next test's main looper, before that test's
     * application exists.
     */
    @After
    public void finishPendingWork() throws ReflectiveOperationException {
        // Draining first lets this test's last requests and posted work finish here, rather than
        // reach the next test's looper.
        idle();
        // the app's Timers have the default names; each is cancelled as Timer.cancel() does
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("java.util.TimerThread") && thread.getName().startsWith("Timer-")) {
                Object queue = field(thread.getClass(), "queue").get(thread);
                // This mirrors Timer.cancel() under the queue's lock. Clearing
                // newTasksMayBeScheduled and the queue, then calling notify(), wakes the
                // TimerThread from its wait, and its loop then finds no task and exits.
                synchronized (queue) {
                    field(thread.getClass(), "newTasksMayBeScheduled").set(thread, false);
                    java.lang.reflect.Method clear = queue.getClass().getDeclaredMethod("clear");
                    clear.setAccessible(true);
                    clear.invoke(queue);
                    queue.notify();
                }
            }
        }
        // Picasso refuses to shut down the instance held in its singleton field. So the field is
        // cleared before shutdown() stops that instance, and the next test's newProcess() installs
        // the provider again for a new one.
        java.lang.reflect.Field singleton = field(com.squareup.picasso.Picasso.class, "singleton");
        com.squareup.picasso.Picasso picasso = (com.squareup.picasso.Picasso) singleton.get(null);
        singleton.set(null, null);
        if (picasso != null) {
            picasso.shutdown();
        }
    }

    /**
     * Each test is a new start of the app: the singletons that outlive an Application under
     * Robolectric (the preferences of the previous test's application, the activity stack, event
     * channels with the observers of earlier activities) are dropped, as a new process would.
     */
    private static void newProcess() {
        try {
            // Nulling these static fields drops the previous test's preferences, activity instance
            // and activity stack.
            setStatic(com.cyrador.merchant.utils.SharePreferenceUtil.class, "instance", null);
            setStatic(com.cyrador.merchant.base.AppManager.class, "instance", null);
            setStatic(com.cyrador.merchant.base.AppManager.class, "activityStack", null);
            // Android installs the manifest's content providers at process start (Robolectric does
            // not): Picasso.get() takes its context from its provider.
            setStatic(com.squareup.picasso.Picasso.class, "singleton", null);
            // This comes after the singleton is cleared, so the provider's context is this test's
            // Application.
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
            // The channels map is read from the LiveEventBus.get() instance. Clearing it drops
            // every channel together with the observers of earlier activities, so events sent in
            // this test reach only this test's screens.
            java.lang.reflect.Field channels = com.jeremyliao.liveeventbus.LiveEventBus.class.getDeclaredField("channels");
            channels.setAccessible(true);
            ((java.util.Map<?, ?>) channels.get(com.jeremyliao.liveeventbus.LiveEventBus.get())).clear();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test in setup, as an unchecked exception,
            // because newProcess() declares none.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns an accessible Field, so callers can read or write it on an instance or, with a null
     * target, on a static.
     */
    private static java.lang.reflect.Field field(Class<?> cls, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * The null target in set() works only for static fields.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Starts the MAIN/LAUNCHER activity and follows the activities it starts, as the host does. */
    protected Activity launch() {
        // Robolectric's package manager resolves the manifest's MAIN/LAUNCHER activity; its
        // component gives the class to build.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity shown = Start.Host.run(cls, intent, 4);
            // the splash may still wait on the server: go on as the host does once it answers
            for (Activity next = follow(shown); next != null; next = follow(shown)) {
                // shown moves to the newest screen, so the next follow() looks at what that screen
                // started. The loop ends on the first screen that starts nothing.
                shown = next;
            }
            return shown;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs in as a person does, from launch(): past the guide if it shows, then on the login screen
     * by SMS code (phone, get a code, the code the server sent, log in). Returns the screen that
     * shows after login; where the app asks to choose among several addresses, the first is chosen
     * (MainActivity for 13800000001).
     */
    protected Activity login(String phone) {
        Activity next = signIn(phone);
        // The chooser shows only when the app asks for one of several addresses; any other screen
        // is returned as it is.
        if (next instanceof com.cyrador.merchant.viewmodel.login.ChooseAvaliableAddressActivity) {
            Activity shown = follow(clickItem(next, R.id.choose_available_add_list, 0));
            // If picking the first address starts nothing, the chooser itself is returned.
            next = shown != null ? shown : next;
        }
        return next;
    }

    /** The first step of login(phone): returns the screen that the login screen opens. */
    protected Activity signIn(String phone) {
        Activity screen = launch();
        // The guide is skipped only when launch() ended on it; follow() then reaches the login
        // screen.
        if (screen instanceof com.cyrador.merchant.viewmodel.activity.GuideActivity) {
            click(screen, R.id.tv_guide_skip);
            screen = follow(screen);
        }
        type(screen, R.id.et_sms_login_telephone, phone);
        // The code must be requested first. click() idles until the request has reached the
        // server, so lastSmsCode(phone) finds the code sent for this phone.
        click(screen, R.id.bt_sms_get_code);
        type(screen, R.id.et_sms_code, Store.lastSmsCode(phone));
        click(screen, R.id.bt_to_login);
        // This is the screen that login opens, or null if the login screen starts nothing.
        return follow(screen);
    }

    /** Clicks the item at the position of a list (RecyclerView or AdapterView); returns the activity. */
    protected Activity clickItem(Activity activity, int listId, int position) {
        View list = activity.findViewById(listId);
        // An AdapterView hands item clicks to its OnItemClickListener, not to the row's own click
        // listener, so the row is passed to performItemClick(). A RecyclerView item reacts only
        // through its item view's own listener.
        if (list instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> adapterView = (android.widget.AdapterView<?>) list;
            adapterView.performItemClick(item(activity, listId, position), position, adapterView.getItemIdAtPosition(position));
        } else {
            item(activity, listId, position).performClick();
        }
        idle();
        return activity;
    }

    /** The view of the item at the position of a list (RecyclerView or AdapterView), laid out. */
    protected View item(Activity activity, int listId, int position) {
        View list = activity.findViewById(listId);
        if (list instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> adapterView = (android.widget.AdapterView<?>) list;
            // Children exist only for the visible rows. With first visible position 3, position 5
            // is child 2; a row off screen gives null.
            return adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
        }
        // Any list that is not an AdapterView is taken as a RecyclerView; another type fails on
        // this cast.
        android.support.v7.widget.RecyclerView recycler = (android.support.v7.widget.RecyclerView) list;
        recycler.scrollToPosition(position);
        // scrollToPosition() takes effect only at the next layout, and a list never laid out has
        // no view holders. An exact 480 by 800 pass binds the holder at the position.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the next activity that the given one started, or returns null. */
    protected Activity follow(Activity current) {
        Intent next = null;
        // a little patience: a request may be on its way to the server while the looper is quiet
        for (int i = 0; i < 3 && next == null; i++) {
            idle();
            // getNextStartedActivity() removes the intent it returns, so each started activity is
            // followed at most once.
            next = shadowOf(current).getNextStartedActivity();
        }
        // An intent without a component, one the system would resolve, builds nothing and counts
        // as no next screen.
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs the activity through create, start and resume and makes it visible, as
            // when it is shown.
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (posted work, delays, server answers) until it is quiet. */
    protected void idle() {
        int quiet = 0;
        // At most 300 rounds: 60 seconds of looper time in 200 ms steps and about 6 seconds of
        // real sleep.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                // The real sleep gives server threads time to answer; idleFor() only advances the
                // looper's clock.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // quiet: nothing due on the looper and no server request in flight or just answered
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && StubServer.quietFor(60) ? quiet + 1 : 0;
            // Quiet must hold for six rounds in a row; any busy round sets the count back to zero.
            if (quiet > 5) {
                break;
            }
        }
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // findViewById() returns null for an id missing from the screen, and the test then fails
        // here.
        view.performClick();
        idle();
    }

    /**
     * Sets the text without idle(). Where a text watcher starts work, as the pay password field
     * does, the caller idles itself.
     */
    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected List<String> texts(Activity activity) {
        // Start.Host.texts collects the texts under the activity's decor view, popups and dialogs
        // not included.
        return Start.Host.texts(activity.getWindow().getDecorView());
    }

    protected String lastToast() {
        // If an action shows no toast, the toast of an earlier step is still the latest one
        // returned.
        return ShadowToast.getTextOfLatestToast();
    }
}
