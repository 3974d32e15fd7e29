package com.norneVio.GDTnativeAD;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches and decodes an image off the main thread, then calls back on it; the bitmap is null when
 * the image cannot be had.
 */
public class NormalLoadPictrue {

    public interface PicLoadListener {
        void onLoaded(Bitmap bitmap);
    }

    public void getPicture(final String url, final PicLoadListener listener) {
        // Bound to the main looper, so the callback runs on the main thread whatever thread calls
        // this.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // Any failure, including a bad URL, leaves bitmap null; decodeStream also returns
                // null for data it cannot decode.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Log.i("NormalLoadPictrue", "no picture from " + url + ": " + e);
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoaded(result);
                    }
                });
            }
        }).start();
    }
}
