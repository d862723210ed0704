// Stand-in for a media library's MP4 WebVTT decoder (not served): decoding is not rebuilt.
package mp4;

import subtitles.CueDecoder;

public class Mp4VttDecoder implements CueDecoder {
    public Mp4VttDecoder(int variant) {
    }
}
