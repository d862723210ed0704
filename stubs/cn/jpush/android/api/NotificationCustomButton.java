// Stand-in for the push SDK's NotificationCustomButton (not served): a clicked notification button.
package cn.jpush.android.api;

public class NotificationCustomButton {
    public String msgId;
    public byte platform;
    public String name;
    public int actionType;
    public String action;
    public String data;
}
