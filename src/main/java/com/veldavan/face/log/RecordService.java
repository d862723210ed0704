/*
 * Keeps every event in memory as an ordered JSON object and, on flush, writes the ones not yet
 * written to the system log.
 */
package com.veldavan.face.log;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Event log of the SDK. Every event is kept in events (level, event, then the key/value pairs);
 * flush writes the events not yet written to the system log.
 */
public class RecordService {
    private static final RecordService INSTANCE = new RecordService();

    public final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());
    private int flushed;

    public static RecordService getInstance() {
        return INSTANCE;
    }

    public void recordEvent(int level, String event, String... keyValues) {
        // The true argument keeps keys in insertion order: level, event, then the pairs.
        JSONObject entry = new JSONObject(true);
        entry.put("level", level);
        entry.put("event", event);
        // Pairs are read two at a time. A trailing key without a value is dropped, so
        // ("a","1","b") stores only a, and a repeated key keeps its last value.
        for (int i = 0; keyValues != null && i + 1 < keyValues.length; i += 2) {
            entry.put(keyValues[i], keyValues[i + 1]);
        }
        events.add(entry);
    }

    public void recordException(Throwable t) {
        recordEvent(4, "exception", "msg", getStackTraceString(t));
    }

    public synchronized void flush(boolean sync) {
        // flushed survives between calls, so each event is logged once; synchronized stops two
        // flushes from logging the same event.
        for (; flushed < events.size(); flushed++) {
            Log.i("RecordService", events.get(flushed).toJSONString());
        }
    }

    public static String getStackTraceString(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
