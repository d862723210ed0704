/*
 * An int serialize, a type, and open-ended score and collectInfo maps.
 */
package com.veldavan.face.network.model;

import java.util.Map;

public class Meta {
    public int serialize;
    public String type;
    public Map<String, Object> score;
    public Map<String, Object> collectInfo;
}
