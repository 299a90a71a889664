/*
 * Checks a Retrofit converter factory that turns an empty response body into null and passes any
 * other body on to the next converter, here Gson reading a Map.
 */
package com.example.ysu_library.http.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.annotation.Annotation;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EmptyBodyConverterFactoryTest {

    /**
     * Retrofit asks converter factories in the order they were added. The empty-body factory has
     * to come before Gson, or Gson would handle the empty body itself.
     */
    private final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("http://127.0.0.1/")
            .addConverterFactory(new EmptyBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    @Test
    public void emptyBodyIsNullAndOtherBodiesReachTheNextConverter() throws Exception {
        Converter<ResponseBody, ?> converter = retrofit.responseBodyConverter(Map.class, new Annotation[0]);
        MediaType json = MediaType.get("application/json");
        // An empty JSON body converts to null instead of raising an error.
        assertNull(converter.convert(ResponseBody.create(json, "")));
        // A non-empty body reaches Gson unchanged, so its "result" key reads back as "ok".
        assertEquals("ok", ((Map<?, ?>) converter.convert(ResponseBody.create(json, "{\"result\":\"ok\"}"))).get("result"));
    }
}
