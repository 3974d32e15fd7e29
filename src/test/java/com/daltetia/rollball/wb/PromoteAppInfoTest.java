/*
 * Checks how PromoteAppInfo writes its appInfoList with ToJson: entries keep their order and each
 * carries exactly the five AppInfo fields, while a single null entry drops the whole list key.
 */
package com.daltetia.rollball.wb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromoteAppInfoTest {
    /**
     * Derives every field from the id, so for "b" the icon is b.png, the image b.jpg, the open
     * value com.b and the url ends in /b.
     */
    private static AppInfo app(String id) {
        AppInfo info = new AppInfo();
        info.appId = id;
        info.icon = id + ".png";
        info.image = id + ".jpg";
        info.open = "com." + id;
        info.url = "http://example.invalid/" + id;
        return info;
    }

    @Test
    public void listIsWrittenInOrderWithItsFiveKeys() throws Exception {
        PromoteAppInfo promote = new PromoteAppInfo();
        promote.appInfoList.add(app("a"));
        promote.appInfoList.add(app("b"));
        JSONArray list = new JSONObject(promote.ToJson()).getJSONArray("appInfoList");
        assertEquals(2, list.length());
        JSONObject second = list.getJSONObject(1);
        assertEquals(5, second.length());
        assertEquals("b", second.getString("appId"));
        assertEquals("b.png", second.getString("icon"));
        assertEquals("b.jpg", second.getString("image"));
        assertEquals("com.b", second.getString("open"));
        assertEquals("http://example.invalid/b", second.getString("url"));
        assertEquals("a", list.getJSONObject(0).getString("appId"));
        // An entry in the list must match, as JSON text, what AppInfo.ToJson gives for an equal
        // entry on its own.
        assertEquals(new JSONObject(app("a").ToJson()).toString(), list.getJSONObject(0).toString());
    }

    @Test
    public void nullEntryLeavesNoListKey() throws Exception {
        PromoteAppInfo promote = new PromoteAppInfo();
        promote.appInfoList.add(app("a"));
        promote.appInfoList.add(null);
        // One null entry removes the appInfoList key altogether rather than being skipped, so the
        // valid entry is not written either.
        assertFalse(new JSONObject(promote.ToJson()).has("appInfoList"));
    }
}
