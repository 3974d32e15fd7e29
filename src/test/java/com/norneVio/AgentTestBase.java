package com.norneVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The game's side in the job tests: a plain Activity, ADManager.init and an agent by name. */
public abstract class AgentTestBase {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity.
     */
    protected final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The click limit is set through a static method, so it is put back to 0 after each test to
     * keep one test's limit out of the next.
     */
    @After
    public void resetGameSettings() {
        ADManagerNative.setClickLimitNum(0);
    }

    /**
     * Per instance, so ADManager.init runs at most once in each test.
     */
    private boolean initialized;

    /** The agent by name, with its ad source loaded; ADManager is initialised on the first call. */
    protected BaseADAgent agent(String name, String appId) {
        if (!initialized) {
            ADManager.getInstance().init(activity);
            initialized = true;
        }
        BaseADAgent agent = ADManager.getInstance().getAgent(name);
        // The ad source is loaded again on every call, even for an agent that was returned before.
        agent.loadAdSource(new ADSourceParam(appId));
        return agent;
    }

    protected static ADParam param(int id, String code) {
        return new ADParam(id, code, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for work that a background thread posts. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about 5 seconds, without failing; the caller's
        // asserts then report the miss.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // The sleep gives the background thread time to post its work before idle runs it.
            Thread.sleep(10);
            idle();
        }
    }

    /** The group that an agent added to the activity's content, the newest first. */
    protected ViewGroup contentChild(int fromEnd) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // fromEnd 0 is the last child; with three children, fromEnd 1 gives index 1.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1 - fromEnd);
    }

    /** The screen that the agent started, set up as Android does from a parcelled copy of its intent. */
    protected <T extends Activity> T started(Class<T> type) {
        // Each call takes the next started intent from the queue, so a second call sees the screen
        // started after this one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // A round trip through a Parcel keeps only what survives parcelling, as on a device;
        // setDataPosition(0) rewinds to the start before reading.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    /** Loads an interstitial, waiting for the pictures that native ones fetch, and opens it. */
    protected static Dialog loadAndOpenInterstitial(BaseADAgent agent, ADParam param) throws InterruptedException {
        agent.loadIntersitial(param);
        // Waits for any change of status, then requires success, so a load failure fails here
        // instead of at the open.
        idleUntil(() -> param.getStatus() != ADParam.ADItemStaus_None);
        assertEquals(ADParam.ADItemStaus_LoadSuccess, param.getStatus());
        agent.openIntersitial(param);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(ADParam.ADOpenResult_Success, param.getOpenResult());
        return dialog;
    }

    /** Taps the stand-in's full-screen ad once and closes it by its close mark, as the user would. */
    protected static void tapAndClose(ADParam param) {
        shownPanel().performClick();
        assertEquals(1, param.getClickCount());
        shownPanel().getChildAt(1).performClick();
        // Runs the close work that was posted to the looper before the status is checked.
        idle();
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
    }

    /** The stand-in's panel in the newest dialog: tapping it is a click, its second child closes it. */
    protected static ViewGroup shownPanel() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }
}
