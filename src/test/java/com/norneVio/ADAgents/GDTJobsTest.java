/*
 * Runs the GDT agents, gdt, gdtNative and gdtNativeM, through splash, interstitial, banner, native
 * card, native video and express flows, asserting ADParam status, open results, click counts and
 * the view trees they build. find locates views whose ids the test does not know by walking the
 * tree. openBanner loads and opens a banner with a given RefreshInterval. Refresh timing and
 * splash and video lengths are checked by advancing the clock.
 */
package com.norneVio.ADAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norneVio.ADParam;
import com.norneVio.AgentTestBase;
import com.norneVio.BaseADAgent;
import com.norneVio.GDT.R;
import com.norneVio.GDTUtils.RoundImageView;
import com.norneVio.GDTnativeAD.NativeExpressDialog;

import java.util.Collections;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GDTJobsTest extends AgentTestBase {

    /**
     * Searches depth first, a parent before its children, testing the root itself first; returns
     * the first match in child order, or null when nothing matches.
     */
    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void splashShowsTheAdAndLeavesWhenItEnds() {
        BaseADAgent gdt = agent("gdt", "gdtApp");
        // A GDT splash is opened without a prior load; the activity gets the code and app id as
        // extras.
        gdt.openSplash(param(1, "splashPos"));
        GDTSplashActivity splash = started(GDTSplashActivity.class);
        assertEquals("splashPos", splash.getIntent().getStringExtra("code"));
        assertEquals("gdtApp", splash.getIntent().getStringExtra("appid"));
        idle();
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        // After idle one ad view sits in the splash container and the skip view is shown; the
        // splash ends once 5000 ms have passed.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.skip_view).getVisibility());
        assertFalse(splash.isFinishing());
        advance(5000);
        assertTrue(splash.isFinishing());

        // An empty code makes the splash activity finish at once.
        gdt.openSplash(param(2, ""));
        assertTrue(started(GDTSplashActivity.class).isFinishing());
    }

    @Test
    public void interstitialOpensClicksAndClosesAndAFailedOneDoesNotOpen() throws Exception {
        BaseADAgent gdt = agent("gdt", "gdtApp");
        ADParam param = param(3, "interPos");
        loadAndOpenInterstitial(gdt, param);
        assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
        tapAndClose(param);

        // An empty code fails the load after idle, and opening the failed param reports a failed
        // open instead of showing anything.
        ADParam failed = param(4, "");
        gdt.loadIntersitial(failed);
        idle();
        assertEquals(ADParam.ADItemStaus_LoadFail, failed.getStatus());
        gdt.openIntersitial(failed);
        assertEquals(ADParam.ADOpenResult_Fail, failed.getOpenResult());
    }

    /**
     * RefreshInterval is passed as a string, in seconds, among the param's extra values; loading
     * completes after idle and opening sets status Opened at once.
     */
    private ADParam openBanner(BaseADAgent gdt, int id, String refreshInterval) {
        ADParam param = new ADParam(id, "bannerPos", Collections.singletonMap("RefreshInterval", refreshInterval));
        gdt.loadBanner(param);
        idle();
        assertEquals(ADParam.ADItemStaus_LoadSuccess, param.getStatus());
        gdt.openBanner(param);
        assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
        return param;
    }

    @Test
    public void bannerRefreshesOnlyWithAnIntervalFrom30To120AndClosesByItsCloseMark() {
        BaseADAgent gdt = agent("gdt", "gdtApp");
        // A banner closed before any was opened is still marked Closed.
        ADParam early = param(13, "bannerPos");
        gdt.loadBanner(early);
        gdt.closeBanner(early);
        assertEquals("closed before any banner was opened", ADParam.ADItemStaus_Closed, early.getStatus());
        // An interval of 45 lies within 30 to 120, so 45000 ms later the banner is reloaded and
        // its status goes back to LoadSuccess.
        ADParam refreshed = openBanner(gdt, 5, "45");
        RelativeLayout container = (RelativeLayout) contentChild(0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(ADParam.ADOpenResult_Success, refreshed.getOpenResult());
        advance(45000);
        assertEquals("reloaded after 45 s", ADParam.ADItemStaus_LoadSuccess, refreshed.getStatus());
        // The interval 200 is above 120; its banner is added as the container's second child.
        ADParam tooLong = openBanner(gdt, 6, "200");
        // The close mark is the second child of the first banner's inner view; tapping it closes
        // only that param, emptying and removing its view while the second banner keeps its ad.
        ViewGroup later = (ViewGroup) container.getChildAt(1);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(ADParam.ADItemStaus_Closed, refreshed.getStatus());
        assertEquals(0, banner.getChildCount());
        assertEquals("only the closed banner leaves", 1, container.getChildCount());
        assertEquals(1, later.getChildCount());

        // A value that is not a number, like one above 120, sets up no refresh: 200 s later both
        // params are still Opened, not reloaded.
        ADParam notANumber = openBanner(gdt, 7, "soon");
        advance(200000);
        assertEquals(ADParam.ADItemStaus_Opened, tooLong.getStatus());
        assertEquals(ADParam.ADItemStaus_Opened, notANumber.getStatus());
    }

    @Test
    public void nativeInterstitialShowsTheSquareCardWithTitleAndCloseImage() throws Exception {
        BaseADAgent agent = agent("gdtNative", "gdtApp");
        ADParam param = param(8, "nativePos");
        Dialog dialog = loadAndOpenInterstitial(agent, param);
        // Exposure is logged under the NativeAD tag with the position code once the card is shown.
        assertTrue("exposure reported on the shown card",
                ShadowLog.getLogsForTag("NativeAD").stream().anyMatch(l -> l.msg.equals("exposure nativePos")));
        // The card frame is the first child of the dialog content and is laid out square.
        FrameLayout frame = (FrameLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(frame.getLayoutParams().width, frame.getLayoutParams().height);
        assertNotNull(find(frame, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("GDT native ad nativePos")));
        // The icon is the RoundImageView and the main image is the ImageView scaled with FIT_XY;
        // both are filled asynchronously, so the test waits until each has a drawable.
        ImageView icon = (ImageView) find(frame, v -> v instanceof RoundImageView);
        ImageView image = (ImageView) find(frame, v -> v instanceof ImageView && ((ImageView) v).getScaleType() == ImageView.ScaleType.FIT_XY);
        idleUntil(() -> icon.getDrawable() != null && image.getDrawable() != null);
        assertNotNull("the icon is fetched over HTTP", icon.getDrawable());
        assertNotNull("the ad's image is fetched over HTTP", image.getDrawable());
        // The close image is the frame's second child and must have a non-zero intrinsic width so
        // that it can be seen and tapped.
        ImageView close = (ImageView) frame.getChildAt(1);
        assertTrue("close image scaled to a visible size", close.getDrawable().getIntrinsicWidth() > 0);
        close.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
    }

    /**
     * Native graphics mode gives real measurement, which the width check on the state button
     * needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nativeBannerShowsTheStateButtonThatTheAppStatusAsksFor() {
        BaseADAgent agent = agent("gdtNative", "gdtApp");
        // A long position code gives a long description, to test that the state button keeps its
        // width beside it.
        String longCode = "nativeBannerPositionWhoseDescriptionIsLongerThanTheRow";
        ADParam param = param(9, longCode);
        ADParam early = param(14, longCode);
        agent.loadBanner(early);
        agent.closeBanner(early);
        agent.loadBanner(param);
        agent.openBanner(param);
        idle();
        RelativeLayout container = (RelativeLayout) contentChild(0);
        View banner = container.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("GDT native ad " + longCode, ((TextView) banner.findViewById(R.id.label_app_name)).getText().toString());
        TextView state = banner.findViewById(R.id.tv_state_id);
        // The state button starts with the download text the app status asks for; after the click
        // it shows 50% one second later and the next state text one second after that.
        assertEquals("下载", state.getText().toString());
        assertTrue("the state button keeps its room beside a long description", state.getWidth() > 0);
        ((ViewGroup) banner).getChildAt(0).performClick();
        assertEquals(1, param.getClickCount());
        advance(1000);
        assertEquals("50%", state.getText().toString());
        advance(1000);
        assertEquals("安装", state.getText().toString());
        agent.closeBanner(param);
        assertEquals(0, container.getChildCount());
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
    }

    @Test
    public void nativeVideoPlaysInItsScreenAndLeavesWhenItEnds() {
        BaseADAgent agent = agent("gdtNative", "gdtApp");
        ADParam param = param(10, "videoPos");
        // The native video loads at once; opening it starts GDTNativeVideoActivity with the
        // position and app id as extras.
        agent.loadVideo(param);
        assertEquals(ADParam.ADItemStaus_LoadSuccess, param.getStatus());
        agent.openVideo(param);
        GDTNativeVideoActivity video = started(GDTNativeVideoActivity.class);
        assertEquals("videoPos", video.getIntent().getStringExtra("pos_id"));
        assertEquals("gdtApp", video.getIntent().getStringExtra("app_id"));
        idle();
        assertEquals("GDT native video videoPos", ((TextView) video.findViewById(R.id.text_title)).getText().toString());
        // After idle the media view holds the video view; the activity finishes after 15000 ms of
        // play.
        assertEquals(1, ((ViewGroup) video.findViewById(R.id.gdt_media_view)).getChildCount());
        assertFalse(video.isFinishing());
        advance(15000);
        assertTrue(video.isFinishing());
    }

    @Test
    public void expressInterstitialRendersInItsDialogAndClosesByTheAd() throws Exception {
        BaseADAgent agent = agent("gdtNativeM", "gdtApp");
        ADParam param = param(11, "expressPos");
        Dialog dialog = loadAndOpenInterstitial(agent, param);
        // The gdtNativeM interstitial uses a NativeExpressDialog, whose status becomes Opened only
        // after idle.
        assertTrue(dialog instanceof NativeExpressDialog);
        idle();
        assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
        // The close control is the second child of the ad view's first child; tapping it dismisses
        // the dialog directly and closes the param.
        ViewGroup adView = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) adView.getChildAt(0)).getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
    }

    @Test
    public void expressBannerRendersInTheBottomContainerUntilClosed() {
        BaseADAgent agent = agent("gdtNativeM", "gdtApp");
        ADParam param = param(12, "expressBanner");
        agent.loadBanner(param);
        idle();
        assertEquals(ADParam.ADItemStaus_LoadSuccess, param.getStatus());
        FrameLayout container = (FrameLayout) contentChild(0);
        agent.openBanner(param);
        // The express view is attached and the open is reported as a success before idle; the
        // status becomes Opened only after idle.
        assertEquals(1, container.getChildCount());
        assertEquals(ADParam.ADOpenResult_Success, param.getOpenResult());
        idle();
        assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
        agent.closeBanner(param);
        assertEquals(0, container.getChildCount());
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
    }
}
