/*
 * Reads a JSON number as a Float, or null for a JSON null, and writes any Number as it is.
 */
package com.google.gson.internal.bind;

import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;

import java.io.IOException;

final class FloatTypeAdapter extends TypeAdapter<Number> {
    @Override
    public Number read(JsonReader reader) throws IOException {
        if (reader.peek() != JsonToken.NULL) {
            // Narrowed to float, so large or precise values lose digits: 16777217 comes back as
            // 16777216.
            return (float) reader.nextDouble();
        }
        // nextNull consumes the null token, so the reader moves past it before null is returned.
        reader.nextNull();
        return null;
    }

    @Override
    public void write(JsonWriter writer, Number number) throws IOException {
        writer.value(number);
    }
}
