// Stand-in for the utdid jar's Base64 (shipped inside the Alipay/Umeng SDKs): hands on to
// android.util.Base64, same flags.
package com.ta.utdid2.android.utils;

public class Base64 {
    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }
}
