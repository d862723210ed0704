/*
 * Plain holder of one dialog's four text and button colours, filled by the caller.
 */
package ocrconfig;

/** Resolved colours of one dialog; 0 = not set. */
public class DialogColorConfig {
    public int titleColor;
    public int msgColor;
    public int confirmColor;
    public int cancelColor;
}
