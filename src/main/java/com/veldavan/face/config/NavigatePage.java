/*
 * Data holder for the guide page: whether it is shown, whether the rare-character UI is needed,
 * and its URL.
 */
package com.veldavan.face.config;

/** Guide page shown before the permission check. */
public class NavigatePage {
    public boolean enable;
    public boolean needRareCharUi;
    public String url;

    public boolean isEnable() {
        return enable;
    }

    public boolean isNeedRareCharUi() {
        return needRareCharUi;
    }

    public String getUrl() {
        return url;
    }
}
