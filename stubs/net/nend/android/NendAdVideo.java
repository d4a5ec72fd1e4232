// Stand-in for the nend SDK: the video ad type passed to rewarded listener callbacks.
package net.nend.android;

public abstract class NendAdVideo {
}
