/*
 * Callback contract for receiving parsed text commands and raw binary frames from a connection.
 */
package com.renriza.im;

import com.sysalor.cxs.util.ByteBuffer;

import java.util.StringTokenizer;

public interface CommandListener {
    void parseCmdData(String proxyServerID, String fromAlias, StringTokenizer tokenizer, String data);

    void parseBinaryData(ByteBuffer data);
}
