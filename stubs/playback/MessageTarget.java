// Stand-in for a player's message target (ExoPlayer-style, not served).
package playback;

public interface MessageTarget {
    void handleMessage(int messageType, Object message);
}
