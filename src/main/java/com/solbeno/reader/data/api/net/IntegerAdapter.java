/*
 * Gson adapter for int fields that accepts a value sent either as a JSON string or as a JSON
 * number. Anything that cannot be parsed becomes 0. RetrofitClient.getGson registers it for
 * int.class.
 */
package com.solbeno.reader.data.api.net;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 字符串转换到int类型 当服务端返回的类型和自己需要的不一样的时候就需要用到这个东西
 * 只需要在RetrofitClient的gson中注册
 */
public class IntegerAdapter extends TypeAdapter<Integer> {
    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        writeInt(out, value);
    }

    @Override
    public Integer read(JsonReader reader) throws IOException {
        return readInt(reader);
    }

    public void writeInt(JsonWriter writer, Integer value) throws IOException {
        writer.value(String.valueOf(value));
    }

    public Integer readInt(JsonReader reader) throws IOException {
        try {
            // nextString also accepts a number token, so both 5 and "5" give 5. Values such as
            // "5.0" or "abc" fail parseInt and fall through to 0. A JSON null makes nextString
            // throw, and that exception is not caught here.
            return Integer.parseInt(reader.nextString());
        } catch (NumberFormatException e) {
        }
        return 0;
    }
}
