/*
 * Field annotation, kept at runtime, whose value gives the JSON key that RetrofitClient's Gson
 * naming strategy uses for that field.
 */
package com.example.ysu_library.http.client;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
public @interface SerializedName {
    String value();
}
