/*
 * Wrapper that holds the session's ProtocolContent.
 */
package com.veldavan.face.config;

public class Protocol {
    public ProtocolContent protocolContent;
}
