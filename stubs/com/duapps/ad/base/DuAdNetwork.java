// Stand-in for the DAP SDK: no network; init does nothing (video loads key on the placement id).
package com.duapps.ad.base;

import android.content.Context;

public class DuAdNetwork {

    public static void init(Context context, String appKey) {
    }
}
