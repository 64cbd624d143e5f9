// Stand-in for the FIR crash-reporting SDK (not served by any registry): no reports are sent.
package im.fir.sdk;

import android.content.Context;

public class FIR {
    public static void init(Context context) {
    }
}
