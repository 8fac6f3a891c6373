package com.google.gson.internal.a;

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
        assertEquals("[1,-2,3]", new x().toJson(new AtomicIntegerArray(new int[]{1, -2, 3})));
        assertEquals("[4, 5]", new x().fromJson("[4, 5]").toString());
        assertEquals(0, new x().fromJson("[]").length());
        try {
            new x().fromJson("[1,\"one\"]");
            fail();
        } catch (JsonSyntaxException expected) {
        }
    }

    @Test
    public void longToAndFromJson() throws IOException {
        assertEquals("9007199254740993", new y().toJson(9007199254740993L));
        assertEquals(9007199254740993L, new y().fromJson("9007199254740993"));
        assertNull(new y().fromJson("null"));
        try {
            new y().fromJson("\"seven\"");
            fail();
        } catch (JsonSyntaxException expected) {
        }
    }

    @Test
    public void floatToAndFromJson() throws IOException {
        assertEquals("2.5", new z().toJson(2.5f));
        assertEquals(0.1f, new z().fromJson("0.1"));
        assertEquals(16777216f, new z().fromJson("16777217"));
        assertNull(new z().fromJson("null"));
    }
}
