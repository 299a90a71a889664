/*
 * Sits in front of the Gson converter so that a response with a zero-length body becomes null
 * instead of a parse error. For each response type, it wraps the next converter in the Retrofit
 * chain.
 */
package com.example.ysu_library.http.client;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class EmptyBodyConverterFactory extends Converter.Factory {


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Passing this factory to nextResponseBodyConverter skips it and picks the next factory
        // that handles the type, which here is Gson.
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                return convertNonEmpty(value);
            }

            // 空响应体返回 null，其余交给下一个转换器
            public Object convertNonEmpty(ResponseBody value) throws IOException {
                // OkHttp reports -1 when the length is unknown, for example with chunked bodies.
                // Such bodies still go to the delegate; only a declared length of exactly 0 yields
                // null.
                return value.contentLength() == 0 ? null : delegate.convert(value);
            }
        };
    }
}
