/*
 * Chooses a concrete class while reading JSON and records that class while writing. Callers make
 * one with of(), add each subtype and its label with registerSubtype, then register the factory
 * with Gson. create copies the label map into one delegate adapter per label. read then picks a
 * delegate by the label found in the object, and write picks one by the value's class, while the
 * delegates handle the fields themselves.
 */
package norrerel.carnival.cruiselinesdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a field declared as baseType into the subtype named by the JSON object's typeFieldName
 * key, and writes that key back out. It applies to baseType itself only; a subtype asked for by
 * name is parsed as usual.
 */
public class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {

    private final Class<T> baseType;
    private final String typeFieldName;
    /**
     * registerSubtype keeps these two maps in step: read goes from label to class, and write goes
     * from class back to label.
     */
    private final Map<String, Class<? extends T>> subtypesByLabel = new LinkedHashMap<>();
    private final Map<Class<?>, String> labelsBySubtype = new LinkedHashMap<>();

    private RuntimeTypeAdapterFactory(Class<T> baseType, String typeFieldName) {
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName) {
        return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName);
    }

    /**
     * Add every subtype before Gson first asks for baseType. create copies the map at that point,
     * so adapters it has already made never see a later label.
     */
    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> subtype, String label) {
        subtypesByLabel.put(label, subtype);
        labelsBySubtype.put(subtype, label);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        if (type.getRawType() != baseType) {
            return null;
        }
        Map<String, TypeAdapter<?>> delegatesByLabel = new LinkedHashMap<>();
        for (Map.Entry<String, Class<? extends T>> entry : subtypesByLabel.entrySet()) {
            // getDelegateAdapter skips past this factory, so each subtype gets the adapter Gson
            // would pick without it.
            delegatesByLabel.put(entry.getKey(), gson.getDelegateAdapter(this, TypeToken.get(entry.getValue())));
        }
        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                // The whole value is parsed into a tree first, so the label can be read before a
                // delegate is chosen. A value that is not a JSON object makes getAsJsonObject
                // throw.
                JsonElement element = Streams.parse(in);
                JsonElement label = element.getAsJsonObject().get(typeFieldName);
                if (label == null) {
                    throw new JsonParseException("no " + typeFieldName + " in " + baseType.getSimpleName());
                }
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) delegatesByLabel.get(label.getAsString());
                if (delegate == null) {
                    throw new JsonParseException("unknown " + baseType.getSimpleName() + " " + typeFieldName + " " + label);
                }
                return delegate.fromJsonTree(element);
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                // The lookup uses the exact class, so an instance of a subclass of a registered
                // type finds no label and therefore no delegate.
                String label = labelsBySubtype.get(value.getClass());
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) delegatesByLabel.get(label);
                if (delegate == null) {
                    throw new JsonParseException("unregistered " + baseType.getSimpleName() + " " + value.getClass().getName());
                }
                JsonObject object = delegate.toJsonTree(value).getAsJsonObject();
                // The label is added after the delegate's fields and replaces any member with the
                // same name. With key kind and label a, {name: x} is written as {name: x, kind:
                // a}.
                object.add(typeFieldName, new JsonPrimitive(label));
                Streams.write(object, out);
            }
        }.nullSafe();
    }
}
