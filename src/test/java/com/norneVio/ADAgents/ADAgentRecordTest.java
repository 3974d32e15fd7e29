/*
 * Checks ADAgentRecord's daily click count: it is kept per SharedPreferences file, a new record on
 * the same file sees it, and it restarts when the stored day is not today.
 */
package com.norneVio.ADAgents;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ADAgentRecordTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final BaiduMobAgent agent = new BaiduMobAgent();

    @Test
    public void clicksOfTodayReachTheLimitAtTheLimitInTheirOwnFile() {
        ADAgentRecord record = new ADAgentRecord(agent, activity, "prefsA");
        record.recordClicked();
        // One click with limit 2 is below it; the second click reaches it, since the check is
        // count at or above the limit.
        assertFalse(record.isReachLimit(2));
        record.recordClicked();
        assertTrue(record.isReachLimit(2));
        assertFalse(record.isReachLimit(3));
        assertTrue(new ADAgentRecord(agent, activity, "prefsA").isReachLimit(2));
        assertFalse(new ADAgentRecord(agent, activity, "prefsB").isReachLimit(1));
        assertFalse("limit 0 is no limit", record.isReachLimit(0));
    }

    @Test
    public void aNewDayStartsAtZero() {
        ADAgentRecord record = new ADAgentRecord(agent, activity, "prefsDay");
        record.recordClicked();
        // Overwrites the day stored under the agent's name plus _day with an earlier day, so the
        // next check treats the click already recorded as belonging to another day.
        activity.getSharedPreferences("prefsDay", Context.MODE_PRIVATE).edit()
                .putString(agent.getAgentName() + "_day", "20000101").commit();
        // After the day changes the count restarts at zero, so even limit 1 is not reached until
        // the next click.
        assertFalse(record.isReachLimit(1));
        record.recordClicked();
        assertTrue(record.isReachLimit(1));
        assertFalse(record.isReachLimit(2));
    }
}
