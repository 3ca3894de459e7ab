package com.renriza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MyStaticObjectTest {

    /** A key matches only at a token start: "TZ=" must not be found inside "PTZ=". */
    @Test
    public void getValueStrMatchesAtTokenStart() {
        String capInfo = "PTZ=1+TZ=Europe/Berlin+UP=+PTZRANGE=1:2";
        assertEquals("Europe/Berlin", MyStaticObject.getValueStr("TZ=", capInfo, "+"));
        assertEquals("1", MyStaticObject.getValueStr("PTZ=", capInfo, "+"));
        assertEquals("", MyStaticObject.getValueStr("UP=", capInfo, "+"));
        assertNull(MyStaticObject.getValueStr("RANGE=", capInfo, "+"));
        assertNull(MyStaticObject.getValueStr("TZ=", "PTZ=1", "+"));
    }
}
