/*
 * Converter factory that builds request and response body converters from one Gson instance. Each
 * method turns the reflected Type into a TypeToken, looks up an adapter through the instance, and
 * pairs the instance and adapter in a converter object. The annotations and the third argument of
 * createDeserializer are not used.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonAdapterFactory extends BodyConverterFactory {
    public final com.google.gson.a gson;

    public GsonAdapterFactory(com.google.gson.a gson) {
        this.gson = gson;
    }

    @Override
    public final BodyConverter createSerializer(Type type) {
        TypeToken typeToken = TypeToken.get(type);
        com.google.gson.a gsonInstance = gson;
        com.google.gson.b typeAdapter = gsonInstance.d(typeToken);
        return new GsonSerializerConverter(gsonInstance, typeAdapter);
    }

    @Override
    public final BodyConverter createDeserializer(Type type, Annotation[] ignoredAnnotations, NavigationHelper ignedRetrofit) {
        TypeToken typeToken = TypeToken.get(type);
        com.google.gson.a gsonInstance = gson;
        com.google.gson.b typeAdapter = gsonInstance.d(typeToken);
        return new ViewHelperWrapper(gsonInstance, typeAdapter);
    }
}
