// Stand-in for a media library's SSA decoder (not served): keeps the header init data.
package ssa;

import java.util.List;

import subtitles.CueDecoder;

public class SsaSubtitleDecoder implements CueDecoder {
    public final List<byte[]> initData;

    /**
     * Only keeps the init data; the library's SSA decoder parses the header from it here.
     */
    public SsaSubtitleDecoder(List<byte[]> initData) {
        this.initData = initData;
    }
}
