// Stand-in for the nend SDK: the reward passed to onRewarded; it carries no detail.
package net.nend.android;

public class NendAdRewardItem {
}
