/*
 * Loads and shows a self-hosted full-screen ad. The caller sets the placement, the JSON ad data
 * and a listener, then calls load. Load parses the JSON on the calling thread, fetches and decodes
 * the image on the SDK worker thread, and report hands the outcome to the listener on the main
 * thread, storing the bitmap and link only on success. Show builds a dialog from the stored bitmap
 * and link and then clears the bitmap, so each successful load can be shown once.
 */
package com.beldedor.ads.adapter.interstitial.inner;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldedor.ads.tool.Helper;
import com.beldedor.ads.tool.Logger;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;

/**
 * The SDK's own full-screen ad: one image that opens a link, and a Close button. The ad data is
 * JSON {"image": "<URL>", "link": "<URL>"}.
 */
public class InnerInterstitialAd {
    /**
     * These codes reach onError; report treats 0 as success, so neither code may be 0.
     */
    private static final int ERROR_BAD_DATA = 1;
    private static final int ERROR_IMAGE = 2;

    private final Context context;
    private String placement;
    private String adData;
    private InnerInterstitialListener listener;
    private Bitmap image;
    private String link;
    private Dialog dialog;

    public InnerInterstitialAd(Context context) {
        this.context = context;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setAdData(String adData) {
        this.adData = adData;
    }

    public void setListener(InnerInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Reads and decodes the image on the worker thread; the result reaches the listener on the
     * main thread.
     */
    public void load() {
        final String imageUrl;
        final String linkUrl;
        try {
            // Text that isn't a JSON object throws here and ends as error 1; a missing key gives
            // optString's empty string, which the check below turns into error 1 as well.
            JSONObject json = new JSONObject(adData);
            imageUrl = json.optString("image");
            linkUrl = json.optString("link");
        } catch (Exception e) {
            report(ERROR_BAD_DATA, null, null);
            return;
        }
        if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(linkUrl)) {
            report(ERROR_BAD_DATA, null, null);
            return;
        }
        Helper.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // Any scheme URL.openStream supports works, such as the file: URIs the tests use;
                // a failed read, or bytes the decoder can't turn into a bitmap, both leave bitmap
                // null.
                try (InputStream in = new URL(imageUrl).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Logger.warn("InnerInterstitialAd can't read " + imageUrl + ": " + e.getMessage());
                }
                // A null bitmap becomes error 2; the link is passed through so report can store it
                // next to the image.
                report(bitmap == null ? ERROR_IMAGE : 0, bitmap, linkUrl);
            }
        });
    }

    private void report(final int error, final Bitmap bitmap, final String linkUrl) {
        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // On success the bitmap and link are stored before onLoaded, so a listener may
                // call show from within onLoaded.
                if (error != 0) {
                    listener.onError(error);
                } else {
                    image = bitmap;
                    link = linkUrl;
                    listener.onLoaded();
                }
            }
        });
    }

    /**
     * Ready from a successful load until the ad is shown or destroyed.
     */
    public boolean isReady() {
        return image != null;
    }

    public void show(String requestId) {
        // A new dialog is built for each show, in a theme that fills the screen with no title bar.
        final Dialog shown = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is read from the field at click time, so it is the one stored by the
                // last successful load.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                // NEW_TASK lets the view intent start even when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                listener.onClicked();
            }
        });
        // Height 0 with weight 1 gives the image all the vertical space the Close button leaves.
        layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shown.dismiss();
                listener.onClosed();
            }
        });
        layout.addView(close);
        shown.setContentView(layout);
        // Clearing the bitmap makes isReady false as soon as the ad is on screen, so one load
        // can't be shown twice; the ImageView keeps its own reference to the image.
        image = null;
        // Kept so destroy can dismiss a dialog that is still on screen.
        dialog = shown;
        shown.show();
        Logger.info("InnerInterstitialAd impression placement " + placement + " request_id " + requestId);
        listener.onDisplayed();
    }

    /**
     * Dismisses any dialog still showing and drops the bitmap; no onClosed is sent from here.
     */
    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        image = null;
    }
}
