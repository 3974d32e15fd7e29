package com.norneVio;

/**
 * Settings that the game sets for the agents.
 */
public class ADManagerNative {
    private static int sClickLimitNum = 0;

    /**
     * The daily click limit per agent; 0 means no limit.
     */
    public static int getClickLimitNum() {
        return sClickLimitNum;
    }

    public static void setClickLimitNum(int clickLimitNum) {
        // Stored as given, with no range check. The value stays 0 until the game calls this.
        sClickLimitNum = clickLimitNum;
    }
}
