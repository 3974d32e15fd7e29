/*
 * Runs the game's ad agents end to end in a Robolectric test: it reads the app's label and
 * version, builds a two-app cross-promotion list and prints it as JSON, then creates the game
 * activity and hands it to ADManager.init, which must come before any getAgent lookup. For each
 * row of ROWS it loads the agent's ad source and calls run once per position; run loads, opens,
 * optionally taps and closes one ad, printing the ADParam status after each step. Between steps
 * settle lets queued main-looper work and background picture fetches finish, and any screen an
 * agent starts is built from a parcelled copy of its intent.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;

import com.daltetia.rollball.wb.AppInfo;
import com.daltetia.rollball.wb.PromoteAppInfo;
import com.norneVio.ADManager;
import com.norneVio.ADManagerNative;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, its host here, and drives every ad job as the game would: a
 * plain Activity stands for the game's. Run by `mvn -B -q test -Pstart` (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Indexed by ADParam.getStatus, so the order must match the ADItemStaus constants 0 to 4; OPEN
     * likewise matches the ADOpenResult constants 0 to 2.
     */
    private static final String[] STATUS = {"none", "load success", "load fail", "opened", "closed"};
    private static final String[] OPEN = {"none", "success", "fail"};

    /** agent, app id, then per ad position: type, position code, and "tap" where the example taps the ad. */
    private static final String[][] ROWS = {
            {"baidu", "baiduApp", "splash:bdSplash", "interstitial:bdInter:tap", "interstitial:bdInter", "banner:bdBanner"},
            {"baiduNative", "baiduApp", "interstitial:bdNativeInter", "banner:bdNativeBanner"},
            {"gdt", "gdtApp", "splash:gdtSplash", "interstitial:gdtInter", "interstitial:", "banner:gdtBanner"},
            {"gdtNative", "gdtApp", "interstitial:gdtNativeInter", "banner:gdtNativeBanner", "video:gdtVideo"},
            {"gdtNativeM", "gdtApp", "interstitial:gdtExpressInter", "banner:gdtExpressBanner"},
            {"Headline", "ttApp", "splash:ttSplash", "interstitial:ttInter:tap", "banner:ttBanner", "video:ttReward"},
            {"HeadlineNative", "ttApp", "interstitial:ttNativeInter", "banner:ttNativeBanner"},
            {"HeadlineNativeM", "ttApp", "interstitial:ttFullVideo"},
    };

    private Activity game;
    /**
     * Each ADParam gets a fresh id, because ADParam keeps the newest param per id and a screen's
     * deserialized copy resolves to that entry; reusing an id would send a screen's reports to a
     * later position.
     */
    private int nextId = 1;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Flags 0 are enough, since only versionName and applicationInfo.labelRes are read.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        System.out.println("app start: " + app.getClass().getName() + ", label " + app.getString(info.applicationInfo.labelRes)
                + ", version " + info.versionName);

        PromoteAppInfo promote = new PromoteAppInfo();
        for (String id : new String[]{"ball", "maze"}) {
            AppInfo appInfo = new AppInfo();
            appInfo.appId = id;
            appInfo.icon = id + ".png";
            appInfo.image = id + ".jpg";
            appInfo.open = "com.example." + id;
            appInfo.url = "market://details?id=com.example." + id;
            promote.appInfoList.add(appInfo);
        }
        System.out.println("cross-promotion JSON: " + promote.ToJson());

        // setup drives the activity through create, start and resume, so the agents get an
        // activity with a live window when init runs next.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        ADManager.getInstance().init(game);
        // Set before any position runs; ADManagerNative holds it statically, so it stays 1 for the
        // whole run.
        ADManagerNative.setClickLimitNum(1);
        System.out.println("daily click limit: " + ADManagerNative.getClickLimitNum());
        for (String[] row : ROWS) {
            // row[0] must equal an agent's getAgentName, since the manager's map is keyed by that
            // name.
            BaseADAgent agent = ADManager.getInstance().getAgent(row[0]);
            agent.loadAdSource(new ADSourceParam(row[1]));
            for (int i = 2; i < row.length; i++) {
                // The limit -1 keeps trailing empty fields: "interstitial:" splits to
                // ["interstitial", ""], so position[1] is an empty code rather than an
                // out-of-bounds read; a third field, as in "interstitial:bdInter:tap", makes the
                // length 3 and turns tap on.
                String[] position = row[i].split(":", -1);
                run(agent, position[0], position[1], position.length > 2);
            }
        }
    }

    private void run(BaseADAgent agent, String type, String code, boolean tap) throws Exception {
        ADParam param = new ADParam(nextId++, code, Collections.singletonMap("RefreshInterval", "60"));
        String name = agent.getAgentName() + " " + type + " '" + code + "'";
        // Any type other than splash, interstitial or banner, here only video, goes to the video
        // calls.
        switch (type) {
            case "splash": agent.loadSplash(param); break;
            case "interstitial": agent.loadIntersitial(param); break;
            case "banner": agent.loadBanner(param); break;
            default: agent.loadVideo(param);
        }
        // Load results arrive as main-looper work, so the status is read only after settle.
        settle();
        String loaded = STATUS[param.getStatus()];
        switch (type) {
            case "splash": agent.openSplash(param); break;
            case "interstitial": agent.openIntersitial(param); break;
            case "banner": agent.openBanner(param); break;
            default: agent.openVideo(param);
        }
        settle();
        // Each call takes the next intent the game activity started, so a position sees only the
        // screen its own open launched.
        Intent started = shadowOf(game).getNextStartedActivity();
        Activity screen = null;
        if (started != null) {
            Class<? extends Activity> screenClass = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            Parcel parcel = Parcel.obtain(); // the host hands a screen a parcelled copy of its intent
            started.writeToParcel(parcel, 0);
            // Writing left the parcel at its end; reading must start from the beginning.
            parcel.setDataPosition(0);
            // Reading back deserializes any Serializable extra, so an ADParam extra passes through
            // ADParam.readResolve and the screen reports to the param made above.
            screen = Robolectric.buildActivity(screenClass, Intent.CREATOR.createFromParcel(parcel)).setup().get();
            settle();
        }
        System.out.println(name + ": after load " + loaded + "; after open " + STATUS[param.getStatus()] + ", open result " + OPEN[param.getOpenResult()]
                + (screen == null ? "" : ", in " + screen.getClass().getSimpleName()));
        if (tap) {
            // The tapped view is the first child of the latest dialog's content frame, which is
            // the root of the layout that dialog set.
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
            settle();
            System.out.println(name + ": tapped, clicks " + param.getClickCount() + (ShadowToast.shownToastCount() == 0 ? ""
                    : ", toast '" + ShadowToast.getTextOfLatestToast() + "'"));
            // Two seconds of looper time let delayed work after the click, such as download
            // toasts, run before the check below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            if (ShadowToast.shownToastCount() > 0) {
                System.out.println(name + ": download told to the user: '" + ShadowToast.getTextOfLatestToast() + "'");
            }
        }
        // Splash has no close call, so it falls to the empty default.
        switch (type) {
            case "interstitial": agent.closeIntersitial(param); break;
            case "banner": agent.closeBanner(param); break;
            case "video": agent.closeVideo(param); break;
            default:
        }
        settle();
        // A dialog still up after close gets 15 s of looper time to go away by itself and is
        // dismissed otherwise, so it is not taken as the next position's latest dialog.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            if (ShadowDialog.getLatestDialog().isShowing()) {
                ShadowDialog.getLatestDialog().dismiss();
            }
            settle();
        }
        if (screen != null) {
            // Fifteen seconds of looper time give the started screen the chance to finish on its
            // own before its state is printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        }
        System.out.println(name + ": after close " + STATUS[param.getStatus()] + ", open result " + OPEN[param.getOpenResult()]
                + (screen == null ? "" : ", " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " finished" : " still up")));
    }

    /** Lets the main looper run, with time for the pictures that load off the main thread. */
    private static void settle() throws InterruptedException {
        // Ten rounds of a 10 ms sleep followed by an idle give background threads about 100 ms to
        // post their results, and each idle runs what they posted.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
