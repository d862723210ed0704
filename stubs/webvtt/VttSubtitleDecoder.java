// Stand-in for a media library's WebVTT decoder (not served): decoding is not rebuilt.
package webvtt;

import subtitles.CueDecoder;

public class VttSubtitleDecoder implements CueDecoder {
    public VttSubtitleDecoder(int variant) {
    }
}
