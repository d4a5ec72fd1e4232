// Stand-in for the Maio SDK: listener of the static API.
package jp.maio.sdk.android;

public interface MaioAdsListener {

    void onInitialized();

    void onChangedCanShow(String zoneId, boolean newState);

    void onStartedAd(String zoneId);

    void onFinishedAd(int playTime, boolean skipped, int duration, String zoneId);

    void onClosedAd(String zoneId);

    void onClickedAd(String zoneId);

    void onOpenAd(String zoneId);

    void onFailed(FailNotificationReason reason, String zoneId);
}
