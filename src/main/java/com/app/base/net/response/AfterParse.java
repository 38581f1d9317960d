/*
 * Lets a model run a fix-up after Gson fills it. Factory wraps Gson's own adapter for the type,
 * passes writes straight through, and after each read calls afterParse() on a result that
 * implements this interface.
 */
package com.app.base.net.response;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A model Gson fills through @JsonAdapter(AfterParse.Factory.class) hears afterParse() once its
 * fields are set (used where the app reads one value under two field names).
 */
public interface AfterParse {
    void afterParse();

    class Factory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // getDelegateAdapter skips this factory, so the wrapped adapter does the real field
            // work instead of landing back here.
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    T value = delegate.read(in);
                    // A null read, as from JSON null, is not an instance, so no hook runs.
                    if (value instanceof AfterParse) {
                        ((AfterParse) value).afterParse();
                    }
                    return value;
                }
            };
        }
    }
}
