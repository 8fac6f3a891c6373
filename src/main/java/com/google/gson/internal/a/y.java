package com.google.gson.internal.a;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.b_2;
import com.google.gson.stream.c;
import com.google.gson.v;

import java.io.IOException;

final class y extends v<Number> {
    @Override
    public Number a(b_2 reader) {
        // A NULL token yields null. Any other token that fails number parsing becomes a
        // JsonSyntaxException.
        if (reader.y() != JsonToken.NULL) {
            try {
                return reader.u();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
        reader.w();
        return null;
    }

    @Override
    public void a(c writer, Number number) throws IOException {
        writer.a(number);
    }
}
