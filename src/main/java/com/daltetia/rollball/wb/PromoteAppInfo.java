/*
 * Collects AppInfo entries and serializes them, in list order, into a JSON string whose only key,
 * appInfoList, holds an array of each entry's object.
 */
package com.daltetia.rollball.wb;

import android.util.Log;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromoteAppInfo {
    public LinkedList<AppInfo> appInfoList = new LinkedList<AppInfo>();
    public String ToJson() {
        JSONObject jo = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < appInfoList.size(); i++) {
                AppInfo appInfo = appInfoList.get(i);
                JSONObject appObject = appInfo.ToJsonObject();
                array.put(appObject);
            }

            jo.put("appInfoList", array);
        } catch (Exception e) {
            // On failure the error is logged, and the object built so far is still returned.
            Log.e("Gravity", e.toString());
        }

        return jo.toString();
    }
}
