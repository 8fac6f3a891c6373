/*
 * Reads and writes an AtomicIntegerArray as a JSON array of ints, writing elements in index order
 * and reading them back into a new array of matching length.
 */
package com.google.gson.internal.bind;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerArray;

final class AtomicIntegerArrayTypeAdapter extends TypeAdapter<AtomicIntegerArray> {
    @Override
    public void write(JsonWriter writer, AtomicIntegerArray atomicIntegerArray) throws IOException {
        writer.beginArray();
        int length = atomicIntegerArray.length();
        for (int i = 0; i < length; i++) {
            writer.value(atomicIntegerArray.get(i));
        }
        writer.endArray();
    }

    @Override
    public AtomicIntegerArray read(JsonReader reader) throws IOException {
        // Values are gathered in a list first because the length is known only when the closing
        // bracket is reached; an empty array yields a length 0 result, and [4, 7] yields length 2
        // with 4 at index 0.
        List<Integer> arrayList = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            try {
                arrayList.add(reader.nextInt());
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
        reader.endArray();
        int size = arrayList.size();
        AtomicIntegerArray atomicIntegerArray = new AtomicIntegerArray(size);
        for (int i = 0; i < size; i++) {
            atomicIntegerArray.set(i, arrayList.get(i));
        }
        return atomicIntegerArray;
    }
}
