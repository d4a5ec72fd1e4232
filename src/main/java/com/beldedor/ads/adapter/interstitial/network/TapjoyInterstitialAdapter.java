/*
 * Adapts a Tapjoy placement as an interstitial. load records the callback and placement id, then
 * connects Tapjoy with the configured app id if it is not connected yet. A successful connect, or
 * an existing connection, leads to createAndRequest, which builds a new placement and requests its
 * content. The placement listener turns content-ready into onLoaded, with a fresh request id and
 * load time. It turns request failure into error 0, and show and dismiss into the inherited
 * listener's callbacks.
 */
package com.beldedor.ads.adapter.interstitial.network;

import android.content.Context;

import com.beldedor.ads.adapter.LoadCallback;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyInterstitialAdapter extends BaseInterstitialAdapter {
    private TJPlacement tjPlacement;
    private LoadCallback loadCallback;
    private Context context;
    private String placementId;

    /**
     * Both connect and placement creation use this context's application context.
     */
    public TapjoyInterstitialAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAdReady() {
        // Needs both a placement from createAndRequest and Tapjoy's content-ready state for it.
        return tjPlacement != null && tjPlacement.isContentReady();
    }

    @Override
    public void showAd() {
        if (isAdReady()) {
            tjPlacement.showContent();
        }
    }

    @Override
    public void destroyAd() {

    }

    @Override
    public String getType() {
        return AdNetwork.TAPJOY.getTypeName();
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

    @Override
    public void load(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        // Stored so that listener callbacks compare against the placement id of the latest load.
        placementId = affInfo.placementId;

        // Passed to connect as an empty table, so no connect flags are set.
        Hashtable<String, Object> connectFlags = new Hashtable<>();
        if (!Tapjoy.isConnected()) {
            Tapjoy.connect(context.getApplicationContext(), affInfo.appId,
                    connectFlags, new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    createAndRequest();
                }

                @Override
                public void onConnectFailure() {
                    // A failed connect reports error 0 and creates no placement, so any earlier
                    // placement stays in tjPlacement.
                    if (TapjoyInterstitialAdapter.this.loadCallback != null) {
                        TapjoyInterstitialAdapter.this.loadCallback.onError(0);
                    }
                }
            });
        } else {
            createAndRequest();
        }

    }

    private void createAndRequest() {
        // Each request builds a new placement that replaces the previous one.
        tjPlacement = new TJPlacement(context.getApplicationContext(), placementId,
                new TJPlacementListener() {
                    // Nothing is reported here; the load completes only when onContentReady fires
                    // for this placement.
                    @Override
                    public void onRequestSuccess(TJPlacement placement) {
                    }

                    @Override
                    public void onRequestFailure(TJPlacement placement, TJError tjError) {
                        // Events are matched by placement name, so callbacks that name another
                        // placement are ignored.
                        if (placement.getName().equals(placementId) && loadCallback != null) {
                            loadCallback.onError(0);
                        }
                    }

                    @Override
                    public void onContentReady(TJPlacement placement) {
                        if (placement.getName().equals(placementId)) {
                            generateRequestId();
                            lastLoadTime = System.currentTimeMillis();
                            if (loadCallback != null) {
                                loadCallback.onLoaded();
                            }
                        }
                    }

                    @Override
                    public void onContentShow(TJPlacement placement) {
                        if (placement.getName().equals(placementId) && listener != null) {
                            listener.onDisplayed();
                        }
                    }

                    @Override
                    public void onContentDismiss(TJPlacement placement) {
                        if (placement.getName().equals(placementId) && listener != null) {
                            listener.onClosed();
                        }
                    }

                    @Override
                    public void onPurchaseRequest(TJPlacement placement, TJActionRequest tjActionRequest, String productId) {

                    }

                    @Override
                    public void onRewardRequest(TJPlacement placement, TJActionRequest tjActionRequest, String itemId, int quantity) {
                    }
                });
        // Starts the fetch whose outcome arrives at the listener above.
        tjPlacement.requestContent();
    }
}
