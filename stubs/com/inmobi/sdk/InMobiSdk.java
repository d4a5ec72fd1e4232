// Stand-in for the InMobi SDK: init does nothing; loads are keyed on the placement id.
package com.inmobi.sdk;

import android.content.Context;

public class InMobiSdk {
    public static void init(Context context, String accountId) {
    }
}
