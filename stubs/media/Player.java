// Stand-in for a media library's Player (ExoPlayer-style, not served): type only.
package media;

public interface Player {
}
