// Stand-in for the Oneway SDK: listener of the rewarded ad.
package mobi.oneway.sdk;

public interface OWRewardedAdListener {

    void onAdReady();

    void onAdClose(String tag, OnewayAdCloseType closeType);

    void onSdkError(OnewaySdkError error, String message);

    void onAdShow(String tag);

    void onAdClick(String tag);
}
