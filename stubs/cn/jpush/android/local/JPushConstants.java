// Stand-in for the push SDK's JPushConstants (not served): the SDK version code.
package cn.jpush.android.local;

public final class JPushConstants {
    public static int SDK_VERSION_CODE = 400;
}
