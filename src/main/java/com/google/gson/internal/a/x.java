package com.google.gson.internal.a;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.b_2;
import com.google.gson.stream.c;
import com.google.gson.v;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Converts between a JSON array of ints and an AtomicIntegerArray. An empty array gives length 0.
 */
final class x extends v<AtomicIntegerArray> {
    @Override
    public void a(c writer, AtomicIntegerArray atomicIntegerArray) throws IOException {
        writer.j();
        int length = atomicIntegerArray.length();
        for (int i = 0; i < length; i++) {
            writer.f(atomicIntegerArray.get(i));
        }
        writer.l();
    }

    @Override
    public AtomicIntegerArray a(b_2 reader) {
        // Values are buffered first because an AtomicIntegerArray's length is fixed at
        // construction, and the count is known only after the loop.
        List arrayList = new ArrayList();
        reader.j();
        while (reader.p()) {
            // A non-int element is rethrown as JsonSyntaxException.
            try {
                arrayList.add(Integer.valueOf(reader.t()));
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
        reader.m();
        int size = arrayList.size();
        AtomicIntegerArray atomicIntegerArray = new AtomicIntegerArray(size);
        for (int i = 0; i < size; i++) {
            atomicIntegerArray.set(i, (Integer) arrayList.get(i));
        }
        return atomicIntegerArray;
    }
}
