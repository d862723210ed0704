// Stand-in for a media library's SubtitleDecoder (ExoPlayer-style, not served): marker.
package subtitles;

public interface CueDecoder {
}
