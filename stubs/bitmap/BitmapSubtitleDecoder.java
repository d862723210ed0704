// Stand-in for a media library's bitmap subtitle decoder, PGS or VobSub (not served): keeps the
// VobSub init data.
package bitmap;

import java.util.List;

import subtitles.CueDecoder;

public class BitmapSubtitleDecoder implements CueDecoder {
    public final List<byte[]> initData;

    public BitmapSubtitleDecoder(int variant) {
        this.initData = null;
    }

    public BitmapSubtitleDecoder(List<byte[]> initData) {
        this.initData = initData;
    }
}
