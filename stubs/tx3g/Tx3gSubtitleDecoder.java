// Stand-in for a media library's tx3g decoder (not served): keeps the init data.
package tx3g;

import java.util.List;

import subtitles.CueDecoder;

public class Tx3gSubtitleDecoder implements CueDecoder {
    public final List<byte[]> initData;

    /**
     * Only keeps the init data; the library's tx3g decoder reads default styles from it here.
     */
    public Tx3gSubtitleDecoder(List<byte[]> initData) {
        this.initData = initData;
    }
}
