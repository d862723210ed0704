/*
 * Logs heap use under a tag as a level-2 RecordService event, through one eagerly created
 * instance.
 */
package com.veldavan.face.log;

/** Records a memory snapshot labelled with the tag of the moment. */
public class MemoryService {
    private static final MemoryService INSTANCE = new MemoryService();

    public static MemoryService getInstance() {
        return INSTANCE;
    }

    public void trigger(String tag) {
        Runtime runtime = Runtime.getRuntime();
        // Used heap is total minus free: 64 MB total with 16 MB free gives 49152 KB.
        long usedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        RecordService.getInstance().recordEvent(2, "memory", "tag", tag, "usedKb", String.valueOf(usedKb),
                "maxKb", String.valueOf(runtime.maxMemory() / 1024));
    }
}
