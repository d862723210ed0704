package com.veldavan.toyger.base.face;

import java.util.List;

/** Faces the capture algorithm collected for one pair of frames. */
public class ToygerPairFaceInfo {
    public List<ToygerFaceInfo> faceInfos;
}
