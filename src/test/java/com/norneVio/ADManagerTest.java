/*
 * Checks that ADManager.init, run on a plain activity that Robolectric builds, registers agents
 * that each report the name they are looked up by. It also checks that a name init never
 * registered gives null.
 */
package com.norneVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ADManagerTest {
    @Test
    public void initRegistersTheEightAgentsUnderTheirNames() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ADManager.getInstance().init(activity);
        String[] names = {"baidu", "baiduNative", "gdt", "gdtNative", "gdtNativeM", "Headline", "HeadlineNative", "HeadlineNativeM"};
        for (String name : names) {
            assertEquals(name, ADManager.getInstance().getAgent(name).getAgentName());
        }
        // getAgent returns null for a name init did not register; it does not throw.
        assertNull(ADManager.getInstance().getAgent("unknown"));
    }
}
