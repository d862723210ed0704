// Stand-in for a media library's SubRip decoder (not served): decoding is not rebuilt.
package subrip;

import subtitles.CueDecoder;

public class SubripSubtitleDecoder implements CueDecoder {
}
