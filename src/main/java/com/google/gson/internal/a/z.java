package com.google.gson.internal.a;

import com.google.gson.stream.JsonToken;
import com.google.gson.stream.b_2;
import com.google.gson.stream.c;
import com.google.gson.v;

import java.io.IOException;

final class z extends v<Number> {
    @Override
    public Number a(b_2 reader) {
        if (reader.y() != JsonToken.NULL) {
            // Narrowed to float, so large or precise values lose digits: 16777217 comes back as
            // 16777216.
            return (float) reader.s();
        }
        reader.w();
        return null;
    }

    @Override
    public void a(c writer, Number number) throws IOException {
        writer.a(number);
    }
}
