/*
 * Runs the Baidu agents through their splash, interstitial, banner and native flows under
 * Robolectric, checking ADParam status and open results, click counts and the views placed on
 * screen. AgentTestBase supplies the agents, params and started activities. Every check that
 * depends on an SDK callback or a timer is made only after idle() or advance().
 */
package com.norneVio.ADAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norneVio.ADManagerNative;
import com.norneVio.ADParam;
import com.norneVio.AgentTestBase;
import com.norneVio.Baidu.R;
import com.norneVio.BaseADAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaiduJobsTest extends AgentTestBase {

    /**
     * Loading a splash succeeds at once, before any idle; the opened activity must get the
     * position code, the app id and the very same ADParam object in its intent.
     */
    private BaiduSplashActivity openSplash(String code, ADParam param) {
        BaseADAgent baidu = agent("baidu", "baiduApp");
        baidu.loadSplash(param);
        assertEquals(ADParam.ADItemStaus_LoadSuccess, param.getStatus());
        baidu.openSplash(param);
        BaiduSplashActivity splash = started(BaiduSplashActivity.class);
        assertEquals(code, splash.getIntent().getStringExtra("code"));
        assertEquals("baiduApp", splash.getIntent().getStringExtra("appid"));
        assertSame(param, splash.getIntent().getSerializableExtra("adparam"));
        return splash;
    }

    @Test
    public void splashShowsTheAppAndTheAdThenGoesBackToTheGame() {
        ADParam param = param(1, "splashPos");
        BaiduSplashActivity splash = openSplash("splashPos", param);
        // The title and description come from the host app; the title follows the application
        // label.
        assertEquals("RollBall", ((TextView) splash.findViewById(R.id.app_title)).getText().toString());
        assertEquals("1.0.1", ((TextView) splash.findViewById(R.id.app_desc)).getText().toString());
        idle();
        // After idle the ad view has been added to the container and the open is reported as a
        // success.
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.ll_contanier)).getChildCount());
        assertEquals(ADParam.ADOpenResult_Success, param.getOpenResult());
        ((ViewGroup) splash.findViewById(R.id.ll_contanier)).getChildAt(0).performClick();
        assertEquals(1, param.getClickCount());
        // A click is counted but does not close the splash; it finishes only after 5000 ms have
        // passed.
        assertFalse(splash.isFinishing());
        advance(5000);
        assertTrue(splash.isFinishing());

        // Replaces the label resource with plain label text, so the title must be read from the
        // label as given, whether resource or text.
        ApplicationInfo app = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        app.labelRes = 0;
        app.nonLocalizedLabel = "Roll Ball";
        splash = openSplash("splashPos", param(10, "splashPos"));
        assertEquals("a label given as text", "Roll Ball", ((TextView) splash.findViewById(R.id.app_title)).getText().toString());
    }

    @Test
    public void splashWithoutACodeLeavesAtOnce() {
        // With an empty code the splash finishes before any idle and no ad view is ever added.
        BaiduSplashActivity splash = openSplash("", param(2, ""));
        assertTrue(splash.isFinishing());
        idle();
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.ll_contanier)).getChildCount());
    }

    @Test
    public void interstitialIsRefusedOnceTodaysClicksReachTheLimit() throws Exception {
        // With a limit of one click a day, the tap in tapAndClose uses up the day's quota, so the
        // next load fails at once and stays failed after idle because no request is made.
        ADManagerNative.setClickLimitNum(1);
        BaseADAgent baidu = agent("baidu", "baiduApp");
        ADParam param = param(3, "interPos");
        loadAndOpenInterstitial(baidu, param);
        tapAndClose(param);

        ADParam next = param(4, "interPos");
        baidu.loadIntersitial(next);
        assertEquals(ADParam.ADItemStaus_LoadFail, next.getStatus());
        idle();
        assertEquals("the SDK was asked for nothing", ADParam.ADItemStaus_LoadFail, next.getStatus());
    }

    @Test
    public void bannerShowsInTheBottomContainerUntilClosed() {
        BaseADAgent baidu = agent("baidu", "baiduApp");
        ADParam param = param(5, "bannerPos");
        baidu.loadBanner(param);
        assertEquals(ADParam.ADItemStaus_LoadSuccess, param.getStatus());
        FrameLayout container = (FrameLayout) contentChild(0);
        // The banner container exists from loadBanner, before any open, and sits at the bottom
        // centre of the content view.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        baidu.openBanner(param);
        idle();
        assertEquals(1, container.getChildCount());
        // The container holds one wrapper, which holds the ad view.
        assertEquals(1, ((ViewGroup) container.getChildAt(0)).getChildCount());
        assertEquals(ADParam.ADOpenResult_Success, param.getOpenResult());
        // Closing empties the container and sets the param's status to Closed.
        baidu.closeBanner(param);
        assertEquals(0, container.getChildCount());
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
    }

    @Test
    public void nativeInterstitialLoadsWithItsImageAndShowsItsTitle() throws Exception {
        BaseADAgent agent = agent("baiduNative", "baiduApp");
        ADParam param = param(6, "nativePos");
        Dialog dialog = loadAndOpenInterstitial(agent, param);
        // The dialog shows the title the native ad gives for this position code, and a tap on the
        // main image counts as a click.
        assertEquals("Baidu native ad nativePos", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.iv_main).performClick();
        assertEquals(1, param.getClickCount());
        agent.closeIntersitial(param);
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());

        // An empty position code makes the native load fail once the looper has run.
        ADParam empty = param(7, "");
        agent.loadIntersitial(empty);
        idle();
        assertEquals(ADParam.ADItemStaus_LoadFail, empty.getStatus());
    }

    @Test
    public void nativeBannerIsAttachedBottomCentreAndNotAfterClose() {
        BaseADAgent agent = agent("baiduNative", "baiduApp");
        ADParam param = param(8, "nativeBanner");
        // A banner loaded and closed before any open must not disturb the next one.
        ADParam early = param(11, "nativeBanner");
        agent.loadBanner(early);
        agent.closeBanner(early);
        agent.loadBanner(param);
        RelativeLayout container = (RelativeLayout) contentChild(0);
        // The native banner container fills the content height so that the banner can be aligned
        // to its bottom with RelativeLayout rules.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);
        agent.openBanner(param);
        idle();
        View banner = container.getChildAt(0);
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Baidu native ad nativeBanner", ((TextView) banner.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(ADParam.ADOpenResult_Success, param.getOpenResult());
        agent.closeBanner(param);
        assertEquals(0, container.getChildCount());
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());

        // Closing before idle, while the ad is still being fetched, must leave nothing attached
        // when the fetch completes.
        ADParam late = param(9, "nativeBanner");
        agent.openBanner(late);
        agent.closeBanner(late);
        idle();
        assertEquals(0, container.getChildCount());
    }
}
