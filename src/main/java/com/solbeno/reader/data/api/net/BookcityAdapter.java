/*
 * Converts one book-city section object from JSON into a BookcityItem. The adapter reads the
 * section's position key and uses it to pick the list type for parsing the data array. The whole
 * object is first parsed into a JsonObject tree, so data can be decoded after position is known,
 * whichever order the keys arrive in. The list is decoded through RetrofitClient's Gson, so nested
 * int fields still go through IntegerAdapter. Writing an item emits nothing.
 */
package com.solbeno.reader.data.api.net;

import android.support.v4.util.ArrayMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.solbeno.reader.data.bean.remote.Banner;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.BookType;
import com.solbeno.reader.data.bean.remote.BookcityItem;
import com.solbeno.reader.data.bean.remote.FreeBookItem;
import com.solbeno.reader.data.bean.remote.Recommend;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 书城数据类型转换
 */
public class BookcityAdapter extends TypeAdapter<BookcityItem> {

    /**
     * Maps each position string to the generic List type that Gson needs for decoding. banner and
     * bannTwo share the same Banner list type. The map is filled once in the static block and only
     * read afterwards.
     */
    private static Map<String, Type> typeMap = new ArrayMap<>();

    static {
        typeMap.put("banner", new TypeToken<List<Banner>>() {
        }.getType());
        typeMap.put("type", new TypeToken<List<BookType>>() {
        }.getType());
        typeMap.put("bannTwo", new TypeToken<List<Banner>>() {
        }.getType());
        typeMap.put("recommend", new TypeToken<List<Recommend>>() {
        }.getType());
        typeMap.put("five", new TypeToken<List<BaseBook>>() {
        }.getType());
        typeMap.put("free", new TypeToken<List<FreeBookItem>>() {
        }.getType());
    }

    @Override
    public void write(JsonWriter out, BookcityItem value) throws IOException {
        writeItem(out, value);
    }

    @Override
    public BookcityItem read(JsonReader reader) throws IOException {
        return readItem(reader);
    }

    public BookcityItem readItem(JsonReader reader) throws IOException {
        BookcityItem item = new BookcityItem();
        JsonObject element = Streams.parse(reader).getAsJsonObject();
        // position is required. If the key is missing, get returns null and getAsString throws a
        // NullPointerException, which fails the whole section.
        item.setType(element.get("position").getAsString());
        if (element.get("title") != null) {
            item.setTitle(element.get("title").getAsString());
        }
        if (element.get("recid") != null) {
            // -1 marks a recid that is present but cannot be read as an int, such as "abc". When
            // the key is absent, setRecid is never called and the item keeps its own default.
            int recid = -1;
            try {
                recid = element.get("recid").getAsInt();
            } catch (Exception e) {
            }
            item.setRecid(recid);
        }
        // data must be a JSON array. It is read even when position is not in typeMap, so a missing
        // data key still fails the parse.
        JsonArray data = element.get("data").getAsJsonArray();
        // A position with no type here keeps null data, so the list shows it as an empty book row.
        Type dataType = typeMap.get(item.getType());
        if (dataType != null)
            item.setData(RetrofitClient.getGson().fromJson(data, dataType));
        return item;
    }

    public void writeItem(JsonWriter writer, BookcityItem value) throws IOException {
    }
}
