// Stand-in for the IronSource SDK: the placement passed to reward and click callbacks.
package com.ironsource.mediationsdk.model;

public class Placement {
}
