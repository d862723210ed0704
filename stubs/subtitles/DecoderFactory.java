// Stand-in for a media library's SubtitleDecoderFactory (ExoPlayer-style, not served).
package subtitles;

import format.MediaFormat;

public interface DecoderFactory {
    boolean supportsFormat(MediaFormat format);

    int getCueReplacementBehavior(MediaFormat format);

    CueDecoder createDecoder(MediaFormat format);
}
