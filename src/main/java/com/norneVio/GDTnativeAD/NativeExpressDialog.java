package com.norneVio.GDTnativeAD;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that holds a GDT express interstitial.
 */
public class NativeExpressDialog extends Dialog {
    /**
     * The theme resource goes straight to Dialog and styles its window.
     */
    public NativeExpressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
