// Stand-in for a media library's TTML decoder (not served): decoding is not rebuilt.
package ttml;

import subtitles.CueDecoder;

public class TtmlSubtitleDecoder implements CueDecoder {
}
