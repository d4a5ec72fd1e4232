// Stand-in for the Oneway SDK: how a shown ad was closed.
package mobi.oneway.sdk;

public enum OnewayAdCloseType {
    COMPLETED
}
