/*
 * Marks a public static String field with the URL getUrl returns in DEV; runtime retention lets
 * scanUrl read it.
 */
package com.home.renthouse.constants;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 开发环境下字段对应的URL
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface WhenDev {
    String url();
}
