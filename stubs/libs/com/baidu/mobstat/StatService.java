// Stand-in for Baidu Mobile Statistics (not served by any registry here): usage statistics are a host service, not rebuilt; events are recorded nowhere.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void onEvent(Context context, String eventId, String label, int acc) {
    }
}
