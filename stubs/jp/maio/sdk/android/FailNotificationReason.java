// Stand-in for the Maio SDK: why an init or a zone failed.
package jp.maio.sdk.android;

public enum FailNotificationReason {
    UNKNOWN
}
