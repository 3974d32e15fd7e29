package com.norneVio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The game's side in the job tests: a plain Activity, ADManager.init and an agent by name. */
public abstract class AgentTestBase {
    protected final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void resetGameSettings() {
        ADManagerNative.setClickLimitNum(0);
    }

    private boolean initialized;

    /** The agent by name, with its ad source loaded; ADManager is initialised on the first call. */
    protected BaseADAgent agent(String name, String appId) {
        if (!initialized) {
            ADManager.getInstance().init(activity);
            initialized = true;
        }
        BaseADAgent agent = ADManager.getInstance().getAgent(name);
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
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** The group that an agent added to the activity's content, the newest first. */
    protected ViewGroup contentChild(int fromEnd) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1 - fromEnd);
    }

    /** The stand-in's panel in the newest dialog: tapping it is a click, its second child closes it. */
    protected static ViewGroup shownPanel() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }
}
