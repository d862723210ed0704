// Stand-in for a media player (ExoPlayer-style, not served): state 2 buffering, 3 ready.
package playback;

public interface MediaPlayerHandle {
    long currentPosition();

    int getPlaybackState();

    boolean isPlaying();
}
