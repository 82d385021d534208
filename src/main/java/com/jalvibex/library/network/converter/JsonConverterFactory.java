package com.jalvibex.library.network.converter;

import com.jalvibex.library.json.JsonConvertible;

import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converters for the library's own data classes: a JsonConvertible request is sent as its
 * JSON object; a response class is read by its static fromJsonObject(JSONObject).
 */
public class JsonConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!(type instanceof Class) || !JsonConvertible.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        return (Converter<JsonConvertible, RequestBody>) value ->
                RequestBody.create(value.toJsonObject().toString(), JSON);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!(type instanceof Class)) {
            return null;
        }
        final Method parser;
        try {
            parser = ((Class<?>) type).getMethod("fromJsonObject", JSONObject.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
        if (!Modifier.isStatic(parser.getModifiers())) {
            return null;
        }
        return (Converter<ResponseBody, Object>) body -> {
            try {
                return parser.invoke(null, new JSONObject(body.string()));
            } catch (Exception e) {
                throw new java.io.IOException("Failed to parse response", e);
            } finally {
                body.close();
            }
        };
    }
}
