// Stand-in for a player lifecycle listener (not served).
package media;

public interface PlaybackListener {
    void onStart();

    void onStop();
}
