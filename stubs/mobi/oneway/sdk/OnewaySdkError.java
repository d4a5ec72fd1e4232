// Stand-in for the Oneway SDK: SDK errors.
package mobi.oneway.sdk;

public enum OnewaySdkError {
    NOT_CONFIGURED
}
