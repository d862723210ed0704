/*
 * Root of a behaviour log, grouping the common fields, the task list, the token fields and the
 * client info. Each setter stores the given object itself, not a copy.
 */
package com.veldavan.face.network.model;

import java.util.List;

public class BisBehavLog {
    public BisBehavCommon behavCommon;
    public List<BisBehavTask> behavTask;
    public BisBehavToken behavToken;
    public BisClientInfo clientInfo;

    public void setBehavCommon(BisBehavCommon behavCommon) { this.behavCommon = behavCommon; }

    public void setBehavTask(List<BisBehavTask> behavTask) { this.behavTask = behavTask; }

    public void setBehavToken(BisBehavToken behavToken) { this.behavToken = behavToken; }

    public void setClientInfo(BisClientInfo clientInfo) { this.clientInfo = clientInfo; }
}
