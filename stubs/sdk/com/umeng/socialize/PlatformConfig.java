// Stand-in for the Umeng share SDK (com.umeng.socialize): platform keys. The stand-in hands
// shares to the platform apps by intent, so the keys are accepted and not needed.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }
}
