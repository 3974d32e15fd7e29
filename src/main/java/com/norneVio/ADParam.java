package com.norneVio;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One ad position as the game hands it to an agent: its id, the SDK's position code and extra
 * values. The agent reports back through it: the status, the open result and the clicks.
 */
public class ADParam implements Serializable {
    /**
     * Status codes. Each setter simply overwrites the current status, so any order of changes is
     * accepted.
     */
    public static final int ADItemStaus_None = 0;
    public static final int ADItemStaus_LoadSuccess = 1;
    public static final int ADItemStaus_LoadFail = 2;
    public static final int ADItemStaus_Opened = 3;
    public static final int ADItemStaus_Closed = 4;

    public static final int ADOpenResult_None = 0;
    public static final int ADOpenResult_Success = 1;
    public static final int ADOpenResult_Fail = 2;

    /** The newest param that the game made for each id, which a deserialized copy resolves to. */
    private static final Map<Integer, ADParam> sParams = Collections.synchronizedMap(new HashMap<Integer, ADParam>());

    private final int mId;
    private final String mCode;
    private final HashMap<String, String> mValues = new HashMap<String, String>();
    private int mStatus = ADItemStaus_None;
    private int mOpenResult = ADOpenResult_None;
    private int mClickCount = 0;

    public ADParam(int id, String code, Map<String, String> values) {
        mId = id;
        mCode = code;
        if (values != null) {
            // The values are copied, so later changes to the caller's map do not reach this param.
            // A null map gives no values, and getValue then returns null for every key.
            mValues.putAll(values);
        }
        // Registered under its id. A later param with the same id replaces this one in sParams,
        // and sParams keeps every registered param reachable.
        sParams.put(id, this);
    }

    /**
     * A screen gets the param in its Intent as a copy; it reports to the game's param with the same
     * id, or to itself when there is none.
     */
    private Object readResolve() {
        // Deserialization builds the copy without running the constructor, so the copy never
        // registers itself in sParams.
        ADParam param = sParams.get(mId);
        return param != null ? param : this;
    }

    public int getId() {
        return mId;
    }

    public String getCode() {
        return mCode;
    }

    public String getValue(String key) {
        return mValues.get(key);
    }

    public int getStatus() {
        return mStatus;
    }

    public int getOpenResult() {
        return mOpenResult;
    }

    public int getClickCount() {
        return mClickCount;
    }

    public void setStatusLoadSuccess() {
        mStatus = ADItemStaus_LoadSuccess;
    }

    public void setStatusLoadFail() {
        mStatus = ADItemStaus_LoadFail;
    }

    public void setStatusOpened() {
        mStatus = ADItemStaus_Opened;
    }

    public void setStatusClosed() {
        mStatus = ADItemStaus_Closed;
    }

    public void openSuccess() {
        mOpenResult = ADOpenResult_Success;
    }

    public void openFail() {
        mOpenResult = ADOpenResult_Fail;
    }

    public void onClicked() {
        // Counts with no upper bound and no limit check here.
        mClickCount++;
    }
}
