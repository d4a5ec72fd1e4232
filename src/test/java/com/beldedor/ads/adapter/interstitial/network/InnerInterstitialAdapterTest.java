/*
 * Tests InnerInterstitialAdapter by feeding it ad data through AffInfo and checking the callbacks.
 * One test writes a small PNG to a temp file, loads it by file URI, shows the ad, clicks the image
 * and then Close, and checks the view intent and the callback order; the other feeds bad data and
 * checks the error codes.
 */
package com.beldedor.ads.adapter.interstitial.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.beldedor.ads.AdTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class InnerInterstitialAdapterTest extends AdTestSupport {

    private static Events load(InnerInterstitialAdapter adapter, String adData) throws Exception {
        Events events = new Events();
        adapter.setAffInfo(aff("adData", adData));
        adapter.setInterstitialListener(events);
        adapter.load(events);
        // Any first event, loaded or an error, ends the wait, since the image is read on the
        // worker thread.
        waitFor(() -> !events.list.isEmpty());
        return events;
    }

    @Test
    public void loadsShowsOpensTheLinkAndCloses() throws Exception {
        File png = File.createTempFile("inner", ".png");
        png.deleteOnExit();
        // An 8 by 8 PNG is enough for the decoder to return a bitmap.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        InnerInterstitialAdapter adapter = new InnerInterstitialAdapter();
        Events events = load(adapter, "{\"image\": \"" + png.toURI() + "\", \"link\": \"https://example.com/app\"}");
        events.assertEvents("loaded");
        assertTrue(adapter.isValid());

        adapter.showAd();
        events.assertEvents("loaded", "displayed");
        // Showing uses up the load, so the adapter reports not ready right after.
        assertFalse(adapter.isAdReady());
        // The dialog's content frame holds the layout built by show, whose first child is the
        // image and second the Close button.
        ViewGroup layout = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup content = (ViewGroup) layout.getChildAt(0);
        content.getChildAt(0).performClick();
        // The view intent is recorded as started on the test's Activity.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/app", opened.getDataString());
        View close = content.getChildAt(1);
        close.performClick();
        events.assertEvents("loaded", "displayed", "clicked", "closed");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Missing or malformed ad data is error 1; an image that can't be read is error 2.
     */
    @Test
    public void badAdDataFailsTheLoad() throws Exception {
        // Empty text isn't a JSON object, and the second data has no image key; both fail before
        // any read.
        load(new InnerInterstitialAdapter(), "").assertEvents("error 1");
        load(new InnerInterstitialAdapter(), "{\"link\": \"https://example.com\"}").assertEvents("error 1");
        // A file that doesn't exist makes the image read fail, which gives error 2.
        File missing = new File(System.getProperty("java.io.tmpdir"), "no-such-inner-ad.png");
        load(new InnerInterstitialAdapter(), "{\"image\": \"" + missing.toURI() + "\", \"link\": \"https://example.com\"}").assertEvents("error 2");
    }
}
