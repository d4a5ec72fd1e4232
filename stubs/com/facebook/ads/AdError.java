// Stand-in for the Facebook Audience Network SDK: a load error; it carries no detail.
package com.facebook.ads;

public class AdError {
}
