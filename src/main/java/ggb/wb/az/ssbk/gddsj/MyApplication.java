/*
 * Application class that adds no behavior to RollBallApplication; its attachBaseContext only calls
 * the parent.
 */
package ggb.wb.az.ssbk.gddsj;

import android.content.Context;

import com.daltetia.rollball.RollBallApplication;

public class MyApplication extends RollBallApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
