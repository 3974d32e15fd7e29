/*
 * Shows one native ad in a dialog as a square white card with a title row, a description, the main
 * image and a close icon. The constructor creates a NativeAD client whose ADListener forwards
 * results to onAdLoaded or to the caller's DialogADListener. loadInProcess stores that listener
 * and requests one ad. onAdLoaded keeps the first ad and downloads its main image through
 * NormalLoadPictrue, and it sets the ready flag and reports onADLoaded only after that download.
 * showAD calls show(), whose first call runs onCreate; onCreate sizes the card from the screen and
 * builds the views from adItem, so a load must have succeeded before showAD. Every dismissal
 * reports onADClosed through the dismiss listener.
 */
package com.norneVio.GDTnativeAD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.norneVio.GDT.R;
import com.norneVio.GDTUtils.AutoAdjustSizeTextView;
import com.norneVio.GDTUtils.RoundImageView;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class NativeDialogView extends Dialog {

    /**
     * Set to true only in the main-image callback of onAdLoaded, so it stays false while the
     * picture is still downloading.
     */
    private boolean mIsReady = false;
    private DialogADListener mListener = null;
    private ImageView mCloseImgView;
    /**
     * The first ad of the latest load. addView, creatRootLayout, showAD and the click handler all
     * read it.
     */
    private NativeADDataRef adItem;
    private RoundImageView icon;
    private TextView title;
    private AutoAdjustSizeTextView description;
    /**
     * Side of the square card in pixels. It stays 0 until onCreate computes it, and every view
     * size in addView and creatRootLayout is derived from it.
     */
    private int width = 0;
    private LinearLayout rootContanier;
    private LinearLayout titleContanier;
    private ImageView mWebImgView;
    private ViewGroup rootLayout;
    private FrameLayout frame;
    /**
     * Holds the downloaded main image. The on-screen image view is filled separately by AQuery
     * from the same URL in creatRootLayout.
     */
    private Bitmap mWebBitmap;
    private Context mContext;
    private NativeAD nativeAD;
    /**
     * Scale factors for the close icon bitmap. onCreate sets them before addView reads them.
     */
    private float scaleX = 0f;
    private float scaleY = 0f;
    private AQuery aQuery;

    public NativeDialogView(Context context, String appID, final String posID) {
        super(context);
        aQuery = new AQuery(context);
        this.mContext = context;
        if (nativeAD == null) {
            nativeAD = new NativeAD(context, appID, posID, new ADListener());
        }
        // Fires on every dismissal, whether it comes from the close icon, from cancleAD or from a
        // cancel.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onADClosed(NativeDialogView.this);
                }
            }
        });
    }

    /**
     * Builds the view tree. frame holds rootContanier and the close icon at the top right.
     * rootContanier stacks the title row, the description and rootLayout vertically. With width
     * 972, the title row is 972 / 9 * 2 = 216 px tall, the icon is 972 / 5 = 194 px square and the
     * description is 108 px tall.
     */
    private void addView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                width);
        params.gravity = Gravity.CENTER;
        rootContanier = new LinearLayout(getContext());
        rootContanier.setOrientation(LinearLayout.VERTICAL);
        rootContanier.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams titleContanierParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, width / 9 * 2);
        titleContanierParams.gravity = Gravity.CENTER_VERTICAL;
        titleContanier = new LinearLayout(getContext());
        titleContanier.setLayoutParams(titleContanierParams);
        titleContanier.setOrientation(LinearLayout.HORIZONTAL);
        titleContanier.setGravity(Gravity.CENTER_VERTICAL);
        titleContanier.setPadding(dpToPx(8), 0, dpToPx(8), 0);
        rootContanier.addView(titleContanier);
        icon = new RoundImageView(getContext());
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                width / 5, width / 5);
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        icon.setLayoutParams(iconParams);
        icon.setScaleType(ScaleType.CENTER_CROP);

        // AQuery loads the icon URL with the memory cache off and the file cache on.
        aQuery.id(icon).image(adItem.getIconUrl(), false, true);
        titleContanier.addView(icon);
        title = new TextView(getContext());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, width / 9 * 2);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        title.setLayoutParams(titleParams);
        title.setPadding(dpToPx(8), 0, 0, 0);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        // Reads the default size before setting it, so the title ends up 4 px larger than a plain
        // TextView.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() + 4);
        title.setTextColor(Color.BLACK);
        title.setSingleLine();
        aQuery.id(title).text(adItem.getTitle());
        titleContanier.addView(title);

        description = new AutoAdjustSizeTextView(getContext());
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                width, width / 9);
        descParams.gravity = Gravity.CENTER;
        descParams.setMargins(0, 0, 0, dpToPx(8));
        description.setLayoutParams(descParams);
        description.setGravity(Gravity.CENTER_VERTICAL);
        description.setTypeface(Typeface.SANS_SERIF);
        description.setSingleLine();
        description.setTextColor(Color.BLACK);
        description.setPadding(dpToPx(8), 0, dpToPx(8), 0);
        aQuery.id(description).text(adItem.getDesc());
        rootContanier.addView(description);
        creatRootLayout();
        rootContanier.addView(rootLayout);
        // The listener sits on the whole container, so a tap on the title row, the description or
        // the image reports onADClicked first and then hands the view to adItem.onClicked. The
        // close icon is a sibling inside frame, so its taps only dismiss.
        aQuery.id(rootContanier).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onADClicked(NativeDialogView.this);
                }
                adItem.onClicked(v);
            }
        });


        mCloseImgView = new ImageView(getContext());
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParams.gravity = Gravity.RIGHT | Gravity.TOP;
        mCloseImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The close bitmap comes from the app assets. If opening fails, image stays null and the
        // close view is left without a picture.
        final AssetManager assets = getContext().getResources().getAssets();
        InputStream inputStream = null;
        Bitmap image = null;
        try {
            inputStream = assets.open("gdt_bnclose.png");
            image = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (image != null) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY); //长和宽放大缩小的比例
            // Makes a scaled copy using scaleX and scaleY from onCreate. For example, a 100 px
            // asset on a screen whose shorter edge is 1080 becomes about 309 px.
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
                    image.getHeight(), matrix, true);
            mCloseImgView.setImageBitmap(image);
        }

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        frame = new FrameLayout(getContext());
        frame.setLayoutParams(frameParams);
        frame.setBackgroundColor(Color.WHITE);
        frame.addView(rootContanier);
        frame.addView(mCloseImgView, imgParams);

    }

    /**
     * Only the first ad in the list is used. Ready state and onADLoaded wait for the main image,
     * so a listener never hears of an ad whose picture has not been fetched.
     */
    private void onAdLoaded(List<NativeADDataRef> infos) {
        adItem = infos.get(0);
        NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue();
        normalLoadPictrue.getPicture(adItem.getImgUrl(), new NormalLoadPictrue.PicLoadListener() {
            @Override
            public void onLoaded(Bitmap pic) {
                mIsReady = true;
                mWebBitmap = pic;
                if (mListener != null) {
                    mListener.onADLoaded(NativeDialogView.this);
                }
            }
        });
    }

    /**
     * The listener must be passed here, because every callback checks mListener before reporting.
     * loadAD(1) asks for a single ad.
     */
    public void loadInProcess(DialogADListener listener) {
        this.mListener = listener;
        nativeAD.loadAD(1);
    }

    /**
     * The exposure is reported on rootContanier after show(), since the first show runs onCreate,
     * which builds it.
     */
    public void showAD() {
        show();
        if (adItem != null) {
            adItem.onExposured(rootContanier);
        }
        // onADPresent is reported after the exposure call, once the dialog is showing.
        if (mListener != null) {
            mListener.onADPresent(this);
        }
    }

    public void cancleAD() {
        dismiss();
    }

    public boolean isReady() {
        return mIsReady;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before super.onCreate and before any content is
        // added.
        requestFeature();
        super.onCreate(savedInstanceState);
        int screenWidth = getScreenWidth(getContext());
        int screenHeight = getScreenHeight(getContext());

        // The card side is taken from the shorter screen edge: 90% of it in portrait and 80% in
        // landscape. For a 1080x1920 screen, width is 1080 / 10 * 9 = 972. The close icon is
        // scaled by shorter edge / 350 as a float, so 1080 gives about 3.09 and 320 about 0.91.
        if (screenWidth < screenHeight) {
            width = screenWidth / 10 * 9;
            scaleX = screenWidth / 350f;
        } else {
            width = screenHeight / 10 * 8;
            scaleX = screenHeight / 350f;
        }
        scaleY = scaleX;
        // addView depends on width and the scale factors computed just above.
        addView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                width, width);
        // The card is laid out as a width by width square.
        addContentView(frame, params);
        // Outside taps do not dismiss, so the card closes through the close icon, cancleAD or a
        // cancel.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Creates the image area. It is as wide as the card and fills the height left under the title
     * row and the description. The main image is stretched with FIT_XY, and two badges sit at the
     * bottom right and the bottom left, the second one 25 by 13 dp.
     */
    private void creatRootLayout() {
        FrameLayout.LayoutParams rootLayouttParams = new FrameLayout.LayoutParams(
                width, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout = new FrameLayout(getContext());
        rootLayout.setLayoutParams(rootLayouttParams);
        mWebImgView = new ImageView(mContext);
        mWebImgView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mWebImgView.setScaleType(ScaleType.FIT_XY);
        rootLayout.addView(mWebImgView);
        aQuery.id(mWebImgView).image(adItem.getImgUrl(), false, true);
        ImageView iconImgView = new ImageView(mContext);
        iconImgView.setImageResource(R.drawable.gdt_logo);
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        iconImgView.setLayoutParams(imgParams);
        rootLayout.addView(iconImgView);

        ImageView logoGuanggao = new ImageView(mContext);
        logoGuanggao.setImageResource(R.drawable.guanggao_logo);
        FrameLayout.LayoutParams logLayouttParams = new FrameLayout.LayoutParams(
                dpToPx(25), dpToPx(13));
        logLayouttParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        logoGuanggao.setScaleType(ScaleType.FIT_XY);
        logoGuanggao.setLayoutParams(logLayouttParams);
        rootLayout.addView(logoGuanggao);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void requestFeature() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * At density 2, dpToPx(8) returns 16.
     */
    public static int dpToPx(float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // =================Resources.getSystem().getDisplayMetrics().density
        // 表示当前手机的屏幕密度，即DPI除以160.0
        // 1，160dpi Density = 160 / 160 = 1
        // 2，240dpi Density = 240 / 160 = 1.5
        // 3，320dpi Density = 320 / 160 = 2
        return Math.round(dp * (scale));// 四舍五入取整
    }

    /**
     * scaledDensity includes the user's font scale. Adding 0.5 before the cast rounds positive
     * results, so 9 sp at 1.5 gives 13.5 + 0.5 = 14.
     */
    public static int sp2px(float spVal) {
        return (int) (spVal * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Events the dialog reports to its owner. onADError covers both a no-ad result and an ad error
     * from the SDK.
     */
    public interface DialogADListener {
        void onADLoaded(NativeDialogView nativeDialog);

        void onADPresent(NativeDialogView nativeDialog);

        void onADClosed(NativeDialogView nativeDialog);

        void onADClicked(NativeDialogView nativeDialog);

        void onADError(NativeDialogView nativeDialog, int error, String message);
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Shrinks the font in 1 px steps on a copy of the paint until content fits. The room left is
     * maxWidth minus the horizontal padding minus 10 px, so 300 with 8 px on each side gives 274.
     * If that leaves no room, the size is not changed.
     */
    private void autoAdjustTextSize(TextView textview, final int maxWidth, String content) {
        int adjuestwidth = maxWidth - textview.getPaddingLeft()
                - textview.getPaddingRight() - 10;
        if (adjuestwidth <= 0)
            return;
        TextPaint textPaintClone = new TextPaint(textview.getPaint());
        float textSize = textPaintClone.getTextSize();
        while (textPaintClone.measureText(content) > adjuestwidth) {
            textSize -= 1;
            textPaintClone.setTextSize(textSize);
        }
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Passes SDK callbacks to this dialog. Status changes are ignored.
     */
    class ADListener implements NativeAD.NativeAdListener {
        @Override
        public void onADLoaded(List<NativeADDataRef> ads) {
            onAdLoaded(ads);
        }


        @Override
        public void onNoAD(AdError adError) {
            if (mListener != null) {
                mListener.onADError(NativeDialogView.this, adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        @Override
        public void onADStatusChanged(NativeADDataRef adDataRef) {
        }

        @Override
        public void onADError(NativeADDataRef adDataRef, AdError adError) {
            if (mListener != null) {
                mListener.onADError(NativeDialogView.this, adError.getErrorCode(), adError.getErrorMsg());
            }
        }
    }
}
