// Stand-in for a player control view (not served): progress shown is the player's position.
package player;

import android.os.Handler;
import android.os.Looper;

import playback.MediaPlayerHandle;

public class PlayerController {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaPlayerHandle player;
    public long lastPosition = -1;

    public void updateProgress() {
        lastPosition = player.currentPosition();
    }
}
