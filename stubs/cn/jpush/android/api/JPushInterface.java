// Stand-in for the push SDK's JPushInterface (not served): its operations answer later through the
// receiver's callbacks; with no push server behind it, nothing answers by itself.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public final class JPushInterface {
    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
    }

    /** Answered by command 2003. */
    public static void queryPushState(Context context) {
    }
}
