package standin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Not an SDK class: what the three ad SDK stand-ins in stubs/ (Baidu, GDT, Headline) share. The
 * real SDKs fetch ads from their ad services; the stand-ins answer on the main looper after the
 * call returns, fail for an empty position code, and show a plain view that says it is an ad.
 * Native ads' images come over HTTP from a server that it runs on the loopback interface.
 */
public final class StandIn {
    /** How long a stand-in splash stays up and a stand-in video plays, on the main looper's clock. */
    public static final long SPLASH_MILLIS = 5000;
    public static final long VIDEO_MILLIS = 15000;

    private StandIn() {
    }

    /** Runs the task on the main looper, delayMillis later, never inside the caller. */
    public static void later(long delayMillis, Runnable task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /**
     * Answers a load on the main looper after the call returns: the stand-ins have an ad (onAd)
     * for every position code but an empty one (onNoAd).
     */
    public static void load(String code, Runnable onNoAd, Runnable onAd) {
        later(0, code == null || code.length() == 0 ? onNoAd : onAd);
    }

    /**
     * A plain ad: a panel that says it is an ad and reports a tap to onClick, with a close mark
     * when onClose is given.
     */
    public static LinearLayout adView(Context context, String text, final Runnable onClick, final Runnable onClose) {
        LinearLayout panel = new LinearLayout(context);
        panel.setBackgroundColor(0xFFFFE082);
        panel.setPadding(16, 16, 16, 16);
        TextView label = new TextView(context);
        label.setText("广告 AD: " + text);
        label.setTextColor(Color.BLACK);
        panel.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        panel.setOnClickListener(v -> onClick.run());
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("关闭 ✕");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(0xFF455A64);
            close.setPadding(12, 4, 12, 4);
            close.setOnClickListener(v -> onClose.run());
            panel.addView(close);
        }
        return panel;
    }

    /** A full-screen ad: the ad's panel in a dialog that is shown at once; closing it dismisses it. */
    public static Dialog fullScreen(Context context, String text, Runnable onClick, final Runnable onDismiss) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(adView(context, text, onClick, dialog::dismiss));
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
        return dialog;
    }

    private static HttpServer sImageServer;

    /**
     * The creative's image, served over HTTP as the ad services serve theirs: a small picture from
     * an HTTP server on the loopback interface, started on a free port at the first call.
     */
    public static synchronized String imageUrl(String code) {
        if (sImageServer == null) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFFFFB300);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            final byte[] image = png.toByteArray();
            try {
                sImageServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("the stand-in cannot serve its images", e);
            }
            sImageServer.createContext("/", exchange -> {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, image.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(image);
                }
            });
            sImageServer.start();
        }
        String host = sImageServer.getAddress().getAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + sImageServer.getAddress().getPort()
                + "/standin_ad_" + Math.abs(code.hashCode()) + ".png";
    }
}
