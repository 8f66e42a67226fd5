/*
 * Hands Retrofit a single converter factory that decides per declared body type. For String it
 * handles the body itself, and for every other type it passes the call on to a wrapped Gson
 * converter factory.
 */
package com.ralbetec.jalnoren.bbnetwork.factory;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The converters of the shared services: String bodies as plain text, every other type as JSON
 * with Gson.
 */
public class ConverterFactoryProvider {

    public static Converter.Factory create() {
        // Each call builds a new Gson with default settings and a new factory around it.
        return new Factory(GsonConverterFactory.create(new Gson()));
    }

    private static class Factory extends Converter.Factory {
        /**
         * Outgoing String bodies carry this type. For example, a String parameter "hi" becomes a
         * two-byte text/plain UTF-8 body.
         */
        private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");
        private final GsonConverterFactory gson;

        Factory(GsonConverterFactory gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // This is an exact class check, so only a declared String is read as raw text. A
            // List<String> or any other type goes to Gson.
            if (type == String.class) {
                // Reads the whole body as text, so a String result is never parsed as JSON.
                return ResponseBody::string;
            }
            return gson.responseBodyConverter(type, annotations, retrofit);
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type == String.class) {
                return (Converter<String, RequestBody>) value -> RequestBody.create(TEXT, value);
            }
            return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
    }
}
