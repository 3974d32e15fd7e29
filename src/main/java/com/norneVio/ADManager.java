/*
 * Holds one ADManager for the process. init clears the name-to-agent map and calls init with the
 * game's activity on a fresh instance of each of the eight agent classes. The map is filled only
 * through registerAgent, which BaseADAgent.onInitFinish calls, so getAgent returns null for a name
 * whose agent never registered. The banner getters give a fixed bottom-centre placement as Gravity
 * and RelativeLayout rule values.
 */
package com.norneVio;

import android.app.Activity;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.norneVio.ADAgents.BaiduMobAgent;
import com.norneVio.ADAgents.BaiduMobNativeAgent;
import com.norneVio.ADAgents.GDTAgent;
import com.norneVio.ADAgents.GDTNativeAgent;
import com.norneVio.ADAgents.GDTNativeExpressAgent;
import com.norneVio.ADAgents.HeadlineAgent;
import com.norneVio.ADAgents.HeadlineNativeAgent;
import com.norneVio.ADAgents.HeadlineNativeMAgent;

import java.util.HashMap;

/**
 * Creates the agents for the game's activity and hands them out by name. Banners sit at the bottom
 * centre.
 */
public class ADManager {
    private static final ADManager sInstance = new ADManager();
    private final HashMap<String, BaseADAgent> mAgents = new HashMap<String, BaseADAgent>();

    public static ADManager getInstance() {
        return sInstance;
    }

    public void init(Activity activity) {
        // Clearing first drops agents registered for an earlier activity.
        mAgents.clear();
        BaseADAgent[] agents = {new BaiduMobAgent(), new BaiduMobNativeAgent(), new GDTAgent(),
                new GDTNativeAgent(), new GDTNativeExpressAgent(), new HeadlineAgent(),
                new HeadlineNativeAgent(), new HeadlineNativeMAgent()};
        for (BaseADAgent agent : agents) {
            agent.init(activity);
        }
    }

    void registerAgent(BaseADAgent agent) {
        mAgents.put(agent.getAgentName(), agent);
    }

    public BaseADAgent getAgent(String name) {
        return mAgents.get(name);
    }

    public int getBannerHGravity() {
        return Gravity.CENTER_HORIZONTAL;
    }

    public int getBannerVGravity() {
        return Gravity.BOTTOM;
    }

    public int getBannerHRelativeLayout() {
        return RelativeLayout.CENTER_HORIZONTAL;
    }

    public int getBannerVRelativeLayout() {
        return RelativeLayout.ALIGN_PARENT_BOTTOM;
    }
}
