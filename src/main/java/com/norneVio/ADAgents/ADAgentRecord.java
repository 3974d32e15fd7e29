/*
 * Keeps a per-agent daily click count in a named preferences file: recordClicked adds one to
 * today's count and isReachLimit compares that count with a limit. The count is stored with the
 * day it belongs to, so a count from an earlier day reads as 0 and is overwritten by the next
 * click.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.norneVio.BaseADAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts an agent's ad clicks of the current day in its own preferences file.
 */
public class ADAgentRecord {
    private final SharedPreferences mPrefs;
    private final String mDayKey;
    private final String mClickKey;

    public ADAgentRecord(BaseADAgent agent, Activity activity, String prefsName) {
        mPrefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Keys carry the agent name, so agents sharing one file keep separate counts.
        mDayKey = agent.getAgentName() + "_day";
        mClickKey = agent.getAgentName() + "_clicks";
    }

    private static String today() {
        // Locale.US keeps the digits fixed whatever the device locale; the day follows the
        // device's default time zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private int todayClicks() {
        // Example: a stored day of yesterday with 5 clicks reads as 0, and the next recordClicked
        // stores today with 1.
        return today().equals(mPrefs.getString(mDayKey, "")) ? mPrefs.getInt(mClickKey, 0) : 0;
    }

    public void recordClicked() {
        mPrefs.edit().putString(mDayKey, today()).putInt(mClickKey, todayClicks() + 1).apply();
    }

    /**
     * A limit of 0 or less is never reached.
     */
    public boolean isReachLimit(int limit) {
        // With a limit of 1, a single click recorded today makes this true.
        return limit > 0 && todayClicks() >= limit;
    }
}
