package com.daltetia.rollball;

import android.app.Application;

/**
 * The game's application class; MyApplication extends it.
 */
public class RollBallApplication extends Application {
}
