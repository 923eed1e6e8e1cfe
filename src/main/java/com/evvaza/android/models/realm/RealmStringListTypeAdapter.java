/*
 * Gson type adapter that turns a JSON array into a RealmList of RealmString and back. INSTANCE is
 * the only instance, because the constructor is private.
 */
package com.evvaza.android.models.realm;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;

import java.io.IOException;

public class RealmStringListTypeAdapter extends TypeAdapter<RealmList<RealmString>> {

    /**
     * nullSafe wraps the adapter so that a JSON null reads as a null list and a null list writes
     * as JSON null. This leaves read and write to handle only real arrays.
     */
    public static final TypeAdapter<RealmList<RealmString>> INSTANCE = new RealmStringListTypeAdapter().nullSafe();

    private RealmStringListTypeAdapter() {}

    @Override
    public RealmList<RealmString> read(JsonReader in) throws IOException {
        RealmList<RealmString> list = new RealmList<>();
        in.beginArray();
        // Null elements are consumed and skipped, so [1, null, 2] yields two entries. Every other
        // element must be readable by nextLong, and its value is kept as decimal text, so 42
        // becomes "42".
        while (in.hasNext()) {

            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else {
                RealmString realmString = new RealmString();
                realmString.setValue(String.valueOf(in.nextLong()));
                list.add(realmString);
            }
        }
        in.endArray();
        return list;
    }
    @Override
    public void write(JsonWriter out, RealmList<RealmString> value) throws  IOException{
        out.beginArray();
        for (RealmString realmString : value) {
            // Each value is written as a JSON string, so a list holding "42" writes ["42"] rather
            // than [42].
            out.value(realmString.getValue());
        }
        out.endArray();
    }

}
