// Stand-in for a media library's DVB subtitle decoder (not served): keeps the init data.
package dvb;

import java.util.List;

import subtitles.CueDecoder;

public class DvbSubtitleDecoder implements CueDecoder {
    public final List<byte[]> initData;

    /**
     * ExoPlayer's DvbDecoder reads the page ids from the first entry here; this stub parses
     * nothing.
     */
    public DvbSubtitleDecoder(List<byte[]> initData) {
        this.initData = initData;
    }
}
