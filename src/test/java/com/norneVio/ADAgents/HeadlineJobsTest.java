/*
 * Runs the Headline agents, Headline, HeadlineNative and HeadlineNativeM, through splash,
 * interstitial, banner refresh, reward and full-screen video, download notices and the native
 * dialog and banner views. Each test asserts ADParam status, open results, click counts, toasts
 * and views. Before each test the shared manager and client fields of HeadlineAgent are cleared,
 * because the native views read the client when they are constructed and would otherwise pick up
 * one left by an earlier test.
 */
package com.norneVio.ADAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norneVio.ADParam;
import com.norneVio.AgentTestBase;
import com.norneVio.BaseADAgent;
import com.norneVio.Headline.R;
import com.norneVio.HeadlineNativeAD.NativeBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HeadlineJobsTest extends AgentTestBase {

    @Before
    public void noSharedClientYet() {
        HeadlineAgent.ttAdManager = null;
        HeadlineAgent.mTTAdNative = null;
    }

    /**
     * Opens a splash through the Headline agent and checks that the activity got the code, the app
     * id and the same ADParam object.
     */
    private SplashActivity openSplash(String code) {
        ADParam param = param(1, code);
        agent("Headline", "ttApp").openSplash(param);
        SplashActivity splash = started(SplashActivity.class);
        assertEquals(code, splash.getIntent().getStringExtra("code"));
        assertEquals("ttApp", splash.getIntent().getStringExtra("appid"));
        assertSame(param, splash.getIntent().getSerializableExtra("adparam"));
        return splash;
    }

    @Test
    public void splashShowsTheAdAndGoesBackWhenItsTimeIsOverOrItIsSkipped() {
        SplashActivity splash = openSplash("splashPos");
        idle();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        assertFalse(splash.isFinishing());
        // The splash stays until 5000 ms have passed and then finishes.
        advance(5000);
        assertTrue(splash.isFinishing());

        // The skip control is the second child of the ad view in the splash container; tapping it
        // ends the splash at once.
        SplashActivity skipped = openSplash("splashPos");
        idle();
        ((ViewGroup) ((ViewGroup) skipped.findViewById(R.id.splash_container)).getChildAt(0)).getChildAt(1).performClick();
        assertTrue(skipped.isFinishing());

        // With an empty code the splash finishes only after the looper has run, once the load has
        // failed.
        SplashActivity failed = openSplash("");
        idle();
        assertTrue(failed.isFinishing());
    }

    @Test
    public void interstitialShowsClicksAndIsForgottenWhenDismissed() throws Exception {
        BaseADAgent agent = agent("Headline", "ttApp");
        ADParam param = param(2, "interPos");
        Dialog dialog = loadAndOpenInterstitial(agent, param);
        tapAndClose(param);
        // Once dismissed, the param is forgotten: opening it again shows no new dialog, so the
        // latest dialog is still the earlier one.
        agent.openIntersitial(param);
        assertSame("nothing shown for a forgotten ad", dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerReloadsEvery30SecondsUntilClosed() {
        BaseADAgent agent = agent("Headline", "ttApp");
        ADParam param = param(3, "bannerPos");
        agent.loadBanner(param);
        // The strip is the first child of the banner container and is 50 dp high, rounded to
        // pixels; at density 2.0 that is 100 px.
        FrameLayout strip = (FrameLayout) contentChild(0).getChildAt(0);
        assertEquals(Math.round(50 * Resources.getSystem().getDisplayMetrics().density), strip.getLayoutParams().height);
        agent.openBanner(param);
        idle();
        assertEquals(1, strip.getChildCount());
        assertEquals(ADParam.ADOpenResult_Success, param.getOpenResult());
        // A second open at 10 s restarts the 30 s reload timer. At 30 s the first ad is still
        // there, and at 40 s, 30 s after that open, it has been replaced by a new one.
        advance(10000);
        agent.openBanner(param);
        idle();
        View first = strip.getChildAt(0);
        advance(20000);
        assertSame("one reload, 30 s after the latest open", first, strip.getChildAt(0));
        advance(10000);
        assertEquals(1, strip.getChildCount());
        assertNotSame(first, strip.getChildAt(0));
        agent.closeBanner(param);
        assertEquals(0, strip.getChildCount());
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
        // After close no reload brings a banner back, even 60 s later.
        advance(60000);
        assertEquals(0, strip.getChildCount());
    }

    @Test
    public void rewardVideoSucceedsAtItsEndAndClosesTheParam() {
        BaseADAgent agent = agent("Headline", "ttApp");
        ADParam param = param(4, "videoPos");
        agent.loadVideo(param);
        idle();
        assertEquals(ADParam.ADItemStaus_LoadSuccess, param.getStatus());
        agent.openVideo(param);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The open result stays None while the video plays and becomes Success at its end, 15000
        // ms later; the close control is the second child of shownPanel().
        assertEquals(ADParam.ADOpenResult_None, param.getOpenResult());
        advance(15000);
        assertEquals(ADParam.ADOpenResult_Success, param.getOpenResult());
        shownPanel().getChildAt(1).performClick();
        idle();
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
    }

    @Test
    public void downloadsAreToldToTheUserAndTheAgentsToastComesOnceAfterAClick() throws Exception {
        BaseADAgent agent = agent("Headline", "ttApp");
        ADParam param = param(5, "interPos");
        loadAndOpenInterstitial(agent, param);
        // Tapping the shown panel starts a download; two toasts have been shown by then, the
        // latest carrying the start text.
        shownPanel().performClick();
        idle();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        // Each further second brings one progress toast: 1.5 of 3 MB after one second and the
        // finished 3 MB after two, for four toasts in all.
        advance(1000);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("下载中 1.5 MB/3 MB"));
        advance(1000);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("下载完成 3 MB"));
        assertEquals(4, ShadowToast.shownToastCount());
    }

    @Test
    public void nativeInterstitialShowsTheFeedAdsTitle() throws Exception {
        BaseADAgent agent = agent("HeadlineNative", "ttApp");
        ADParam param = param(6, "nativePos");
        Dialog dialog = loadAndOpenInterstitial(agent, param);
        // The native dialog shows the feed ad's title for this code, and a tap on the main image
        // counts as one click.
        assertEquals("Headline native ad nativePos", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.iv_main).performClick();
        assertEquals(1, param.getClickCount());
        // closeIntersitial dismisses the dialog, which reports the close, and the param is marked
        // Closed after idle.
        agent.closeIntersitial(param);
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
    }

    @Test
    public void nativeBannerLoadsAfterTheFullScreenAgentAndShowsTitleAndDescription() {
        // Creating the full-screen agent first checks that the native banner still loads when it
        // is not the first Headline agent made.
        agent("HeadlineNativeM", "ttApp");
        BaseADAgent agent = agent("HeadlineNative", "ttApp");
        ADParam param = param(7, "nativeBanner");
        // A banner loaded and closed before any open must not disturb the next one.
        ADParam early = param(9, "nativeBanner");
        agent.loadBanner(early);
        agent.closeBanner(early);
        agent.loadBanner(param);
        agent.openBanner(param);
        idle();
        RelativeLayout container = (RelativeLayout) contentChild(0);
        View banner = container.getChildAt(0);
        // The banner is aligned to the bottom centre of its container and shows the ad's title and
        // description text.
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals("Headline native ad nativeBanner", ((TextView) banner.findViewById(R.id.label_app_name)).getText().toString());
        assertEquals("广告 AD, stand-in for code nativeBanner", ((TextView) banner.findViewById(R.id.app_category_size)).getText().toString());
        assertEquals(ADParam.ADOpenResult_Success, param.getOpenResult());
        agent.closeBanner(param);
        assertEquals(0, container.getChildCount());
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
    }

    @Test
    public void nativeBannerPassesTheSdksErrorCode() {
        agent("HeadlineNative", "ttApp");
        // A one-element array lets the anonymous listener record the code it receives.
        final int[] code = {0};
        new NativeBannerView(activity, "ttApp", "").loadInProcess(new NativeBannerView.BannerADListener() {
            public void onADLoaded(NativeBannerView v) {}
            public void onADPresent(NativeBannerView v) {}
            public void onADClosed(NativeBannerView v) {}
            public void onADClicked(NativeBannerView v) {}
            public void onADError(NativeBannerView v, int error, String message) {
                code[0] = error;
            }
        });
        idle();
        // onADError must receive the code the SDK reported, here 40006, unchanged.
        assertEquals(40006, code[0]);
    }

    @Test
    public void nativeBannerKeepsTheIconThatArrivedBeforeItIsShown() throws Exception {
        agent("HeadlineNative", "ttApp");
        NativeBannerView banner = new NativeBannerView(activity, "ttApp", "nativeBanner");
        // Loading must work with a null listener, since none is passed here.
        banner.loadInProcess(null);
        ImageView icon = banner.findViewById(R.id.resource_icon);
        // Waits until the icon holds the 64-pixel-wide bitmap fetched for the ad; showAD must then
        // keep that drawable instead of setting another.
        idleUntil(() -> icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 64);
        Drawable fetched = icon.getDrawable();
        banner.showAD();
        assertSame(fetched, icon.getDrawable());
    }

    @Test
    public void fullScreenVideoSucceedsAtItsEndAndClosesTheParam() {
        BaseADAgent agent = agent("HeadlineNativeM", "ttApp");
        ADParam param = param(8, "fullPos");
        // The HeadlineNativeM interstitial is a full-screen video: it loads after idle, shows a
        // dialog on open and succeeds after 15000 ms.
        agent.loadIntersitial(param);
        idle();
        assertEquals(ADParam.ADItemStaus_LoadSuccess, param.getStatus());
        agent.openIntersitial(param);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        advance(15000);
        assertEquals(ADParam.ADOpenResult_Success, param.getOpenResult());
        shownPanel().getChildAt(1).performClick();
        idle();
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
    }
}
