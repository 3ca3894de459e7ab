package com.renriza.mobilesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Date;

public class ISO8601DateFormatTest {

    @Test
    public void formatsUtcAndParsesBack() {
        Date date = new Date(1425213000000L);
        assertEquals("2015-03-01T12:30:00Z", ISO8601DateFormat.format(date));
        assertEquals(date, ISO8601DateFormat.parse(ISO8601DateFormat.format(date)));
    }

    /** Offsets and fractions the server may send; anything else is null, not an exception. */
    @Test
    public void parsesOffsetsAndFractions() {
        assertEquals(new Date(1425213000250L), ISO8601DateFormat.parse("2015-03-01T13:30:00.250+01:00"));
        assertEquals(new Date(1425213000000L), ISO8601DateFormat.parse("2015-03-01T07:30:00-0500"));
        assertNull(ISO8601DateFormat.parse("01/03/2015"));
    }

    /** GsonProvider's DateAdapter writes and reads Date fields in that form. */
    @Test
    public void gsonDateFieldsRoundTrip() {
        Scheduler scheduler = GsonProvider.createGson().fromJson("{\"lastModTime\":\"2015-03-01T12:30:00Z\"}", Scheduler.class);
        String json = GsonProvider.createGson().toJson(scheduler);
        assertEquals("{\"lastModTime\":\"2015-03-01T12:30:00Z\"}", json);
    }
}
