/*
 * One blob entry: type, subType, version, content, a nullable Integer idx and FaceInfo list.
 */
package com.veldavan.face.network.model;

import java.util.List;

public class BlobElem {
    public String subType, version, type, content;
    public Integer idx;
    public List<FaceInfo> faceInfos;
}
