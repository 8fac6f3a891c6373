/*
 * Reads a JSON number as a Long and writes any Number unchanged.
 */
package com.google.gson.internal.bind;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;

import java.io.IOException;

final class LongTypeAdapter extends TypeAdapter<Number> {
    @Override
    public Number read(JsonReader reader) throws IOException {
        // A NULL token yields null. Any other token that fails number parsing becomes a
        // JsonSyntaxException.
        if (reader.peek() != JsonToken.NULL) {
            try {
                // A fraction such as 1.5 makes nextLong throw NumberFormatException, which the
                // catch turns into the syntax error.
                return reader.nextLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
        // The null token is consumed, so the reader moves past it before null is returned.
        reader.nextNull();
        return null;
    }

    @Override
    public void write(JsonWriter writer, Number number) throws IOException {
        writer.value(number);
    }
}
