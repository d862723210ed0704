// Stand-in for the push SDK's CustomMessage (not served): a pass-through message.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String title;
    public String extra;
    public String messageId;
    public String contentType;
    public byte platform;
}
