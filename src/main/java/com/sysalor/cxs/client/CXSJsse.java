/*
 * Holds a run method with an empty body that declares NotAllowedException.
 */
package com.sysalor.cxs.client;

import com.sysalor.cxs.util.NotAllowedException;

public class CXSJsse {

    public void run() throws NotAllowedException {
    }
}
