/*
 * Contract for subtitle sources: start with context, player and callback; setListener sets
 * callback.
 */
package app.subtitle;

import android.content.Context;

import callback.SourceCallback;
import media.Player;

public interface SubtitleSource {

    void start(Context context, Player player, SourceCallback callback);

    void setListener(SourceCallback callback);
}
