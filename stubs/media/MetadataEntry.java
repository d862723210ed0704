// Stand-in for a media library's Metadata.Entry (ExoPlayer-style, not served): marker.
package media;

public interface MetadataEntry {
}
