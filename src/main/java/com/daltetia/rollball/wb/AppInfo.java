/*
 * Holds five text fields describing an app and serializes them to JSON under keys named after the
 * fields. ToJson returns the JSON as a string, while ToJsonObject returns the object so
 * PromoteAppInfo can put it into an array.
 */
package com.daltetia.rollball.wb;

import android.util.Log;

import org.json.JSONObject;

public class AppInfo {
    public String appId;
    public String icon;
    public String image;
    public String open;
    public String url;

    public String ToJson() {
        JSONObject jo = new JSONObject();
        try {
            // A null field is left out of the output, because JSONObject.put with a null value
            // removes the key.
            jo.put("appId", appId);
            jo.put("icon", icon);
            jo.put("image", image);
            jo.put("open", open);
            jo.put("url", url);
        } catch (Exception e) {
            Log.e("Gravity", e.toString());
        }

        return jo.toString();
    }

    public JSONObject ToJsonObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("appId", appId);
            jo.put("icon", icon);
            jo.put("image", image);
            jo.put("open", open);
            jo.put("url", url);
        } catch (Exception e) {
            Log.e("Gravity", e.toString());
        }

        return jo;
    }

}
