/*
 * Checks that three Gson type adapters write and read their values: AtomicIntegerArray as a JSON
 * array, and Long and Float as numbers. JSON null reads back as null, and a string where a number
 * belongs throws JsonSyntaxException.
 */
package com.google.gson.internal.bind;

import com.google.gson.JsonSyntaxException;

import org.junit.Test;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicIntegerArray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

public class AdaptersTest {

    @Test
    public void atomicIntegerArrayToAndFromJson() throws IOException {
        assertEquals("[1,-2,3]", new AtomicIntegerArrayTypeAdapter().toJson(new AtomicIntegerArray(new int[]{1, -2, 3})));
        // The expected text is AtomicIntegerArray's own toString, with its spaces, not JSON
        // output.
        assertEquals("[4, 5]", new AtomicIntegerArrayTypeAdapter().fromJson("[4, 5]").toString());
        assertEquals(0, new AtomicIntegerArrayTypeAdapter().fromJson("[]").length());
        try {
            new AtomicIntegerArrayTypeAdapter().fromJson("[1,\"one\"]");
            fail();
        } catch (JsonSyntaxException expected) {
        }
    }

    @Test
    public void longToAndFromJson() throws IOException {
        // 9007199254740993 is 2^53 + 1, which a double cannot hold exactly, so the round trip
        // shows the value stays a long.
        assertEquals("9007199254740993", new LongTypeAdapter().toJson(9007199254740993L));
        assertEquals(9007199254740993L, new LongTypeAdapter().fromJson("9007199254740993"));
        assertNull(new LongTypeAdapter().fromJson("null"));
        try {
            new LongTypeAdapter().fromJson("\"seven\"");
            fail();
        } catch (JsonSyntaxException expected) {
        }
    }

    @Test
    public void floatToAndFromJson() throws IOException {
        assertEquals("2.5", new FloatTypeAdapter().toJson(2.5f));
        assertEquals(0.1f, new FloatTypeAdapter().fromJson("0.1"));
        // 16777217 is 2^24 + 1, which no float can hold, so it reads as the nearest float,
        // 16777216.
        assertEquals(16777216f, new FloatTypeAdapter().fromJson("16777217"));
        assertNull(new FloatTypeAdapter().fromJson("null"));
    }
}
