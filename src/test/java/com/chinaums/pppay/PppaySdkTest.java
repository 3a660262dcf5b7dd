/*
 * Tests the payment helpers: the pay data string in its two layouts, the session timeout monitor,
 * the event-driven state machine and the loading of key fields. CardService.payMode,
 * DisplayViewPayActivity.payCode and the AppSession session are static or singleton state, so
 * tearDown puts them back after every test. The timeout tests deliver the monitor's messages to a
 * main-looper Handler. They pump the paused Robolectric looper by hand, because nothing else runs
 * those messages.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.chinaums.pppay.app.AppSession;
import com.chinaums.pppay.keys.PayKeys;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.model.PosInfo;
import com.chinaums.pppay.payflow.PayDataBuilder;
import com.chinaums.pppay.payflow.TimeoutMonitor;
import com.chinaums.pppay.service.CardService;
import com.chinaums.pppay.statemachine.Notifier;
import com.chinaums.pppay.statemachine.State;
import com.chinaums.pppay.statemachine.StateChangeEvent;
import com.chinaums.pppay.statemachine.StateMachine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ChinaUMS pieces of the first commit (pay data, timeout monitor, state machine, keys). */
@RunWith(RobolectricTestRunner.class)
public class PppaySdkTest {

    /**
     * The Robolectric application, passed to the builder and the monitor as their context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        CardService.payMode = 0;
        DisplayViewPayActivity.payCode = null;
        AppSession.getInstance().setSession(null, null);
    }

    /**
     * A new instance on every call, so one test can change a field without affecting the next
     * build.
     */
    private static PosInfo pos() {
        PosInfo pos = new PosInfo();
        pos.payAmount = "1250";
        pos.securityModuleNum = "SM01";
        pos.posVersionNum = "V2";
        return pos;
    }

    private static DefaultPayInfo card() {
        DefaultPayInfo card = new DefaultPayInfo();
        card.seed = "SEED";
        card.usrsysid = "U77";
        card.accountNo = "6222";
        card.obfuscatedId = "OB9";
        return card;
    }

    @Test
    public void payDataInBothModes() {
        // The mode is static and read while building, so it is set before each call.
        CardService.payMode = 0;
        String tlv = PayDataBuilder.buildPayData(pos(), card(), context);
        // 01 type "1", 02 "11" + 13-digit code, 03 usrsysid, 04 obfuscated id
        assertTrue(tlv, tlv.matches("01011020F11\\d{13}0303U770403OB9"));
        CardService.payMode = 1;
        String fixed = PayDataBuilder.buildPayData(pos(), card(), context);
        assertTrue(fixed, fixed.matches("111\\d{13}U77OB9"));
        DefaultPayInfo noSeed = card();
        noSeed.seed = "";
        // An empty seed makes the builder return null instead of a string.
        assertNull(PayDataBuilder.buildPayData(pos(), noSeed, context));
        DefaultPayInfo noId = card();
        noId.obfuscatedId = null;
        assertNull(PayDataBuilder.buildPayData(pos(), noId, context));
    }

    /**
     * Runs on the main looper and keeps each message's what code in arrival order, so tests can
     * compare the whole sequence.
     */
    private static class Recorder extends Handler {
        final List<Integer> what = new ArrayList<>();

        Recorder() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            what.add(msg.what);
        }
    }

    /**
     * Polls at most 100 times. Each round sleeps 20 ms of real time for work on other threads,
     * then advances the paused main looper by 20 ms so posted messages run. It returns early once
     * count codes have arrived; otherwise it gives up after about 2 s and leaves the failure to
     * the caller's assertion.
     */
    private static void await(Recorder recorder, int count) throws InterruptedException {
        for (int i = 0; i < 100 && recorder.what.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void timeoutFiresWhenTheSessionStaysUnchanged() throws InterruptedException {
        Recorder recorder = new Recorder();
        // With a 50 ms timeout and no session change, the test expects the single code 9012.
        new TimeoutMonitor(context, recorder, 50).start();
        await(recorder, 1);
        // The extra wait and idle show that nothing follows the timeout code.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(9012), recorder.what);
        // the monitor has let go of the session: a later change is not reported
        AppSession.getInstance().setSession("s", "t");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(9012), recorder.what);
    }

    @Test
    public void sessionChangeBeforeTheTimeoutIsReportedInstead() throws InterruptedException {
        Recorder recorder = new Recorder();
        // With a 200 ms timeout, a set and a clear made at once are expected as 9010 then 9011, in
        // that order. The 400 ms wait shows that no timeout code follows them.
        new TimeoutMonitor(context, recorder, 200).start();
        AppSession.getInstance().setSession("s", "t");
        AppSession.getInstance().setSession(null, null);
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(9010, 9011), recorder.what);
    }

    @Test
    public void stateMachineMovesOnlyAlongItsTransitions() {
        State idle = new State(1);
        State paying = new State(2);
        State done = new State(3);
        Notifier events = new Notifier();
        StateMachine machine = new StateMachine();
        // The second call is expected to have no effect: the change below starts from id 1, idle,
        // not from done.
        machine.setInitialState(idle);
        machine.setInitialState(done);
        machine.addTransition(events, idle, paying);
        // The same transition is added twice, and the single change checked below shows it does
        // not fire twice.
        machine.addTransition(events, idle, paying);
        final List<StateChangeEvent> changes = new ArrayList<>();
        // The listener receives plain events; the cast relies on the machine's notifier emitting
        // StateChangeEvent.
        machine.notifier.addListener(e -> changes.add((StateChangeEvent) e));

        events.emit("pay");
        assertEquals(paying, machine.getCurrentState());
        assertEquals(1, changes.size());
        assertEquals(1, changes.get(0).fromId);
        assertEquals(2, changes.get(0).toId);
        // cause carries the value passed to emit.
        assertEquals("pay", changes.get(0).cause);

        // no transition leaves "paying": the event changes nothing
        events.emit("again");
        assertEquals(paying, machine.getCurrentState());
        assertEquals(1, changes.size());
    }

    @Test
    public void payKeysLoad() {
        // Only checks that the static key fields were loaded, not their contents.
        assertNotNull(PayKeys.envKey);
        assertNotNull(PayKeys.envHexKey);
        assertNotNull(PayKeys.baseKey);
        assertEquals("", PayKeys.keyId);
    }
}
