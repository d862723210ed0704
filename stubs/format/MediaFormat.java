// Stand-in for a media library's Format (ExoPlayer-style, not served): MIME type and init data.
package format;

import java.util.List;

public class MediaFormat {
    public String mimeType;
    public List<byte[]> initData;
}
