package com.norneVio;

import android.app.Activity;
import android.view.View;

/**
 * One agent per ad SDK. The game's activity is kept in init; onInitFinish registers the agent with
 * ADManager under getAgentName.
 */
public abstract class BaseADAgent {
    /**
     * Null until init, so resetGameFocus and any other use of the activity must wait for init.
     */
    protected Activity mActivity;

    public boolean init(Activity activity) {
        // Keeps the activity but does not register it. A subclass must call onInitFinish to be
        // found by ADManager.
        mActivity = activity;
        return true;
    }

    protected void onInitFinish() {
        // Registered under getAgentName, so the name must already be fixed when this runs.
        ADManager.getInstance().registerAgent(this);
    }

    /**
     * Gives input focus back to the game's window after a full-screen ad.
     */
    protected void resetGameFocus() {
        View decor = mActivity.getWindow().getDecorView();
        // Needed in touch mode: a view that is not focusable in touch mode cannot take focus
        // there, and requestFocus would fail.
        decor.setFocusableInTouchMode(true);
        decor.requestFocus();
    }

    /**
     * The default does nothing.
     */
    public void onDestroy(Activity activity) {
    }

    public abstract String getAgentName();

    public abstract void loadAdSource(ADSourceParam adSourceParam);

    public abstract void loadSplash(ADParam adParam);

    public abstract void openSplash(ADParam adParam);

    public abstract void loadIntersitial(ADParam adParam);

    public abstract void openIntersitial(ADParam adParam);

    public abstract void closeIntersitial(ADParam adParam);

    public abstract void loadBanner(ADParam adParam);

    public abstract void openBanner(ADParam adParam);

    public abstract void closeBanner(ADParam adParam);

    public abstract void loadVideo(ADParam adParam);

    public abstract void openVideo(ADParam adParam);

    public abstract void closeVideo(ADParam adParam);

    public abstract void loadOfferWall(ADParam adParam);

    public abstract void openOfferWall(ADParam adParam);
}
