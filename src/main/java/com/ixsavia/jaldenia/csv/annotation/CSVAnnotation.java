/*
 * Holds a runtime-retained method annotation whose info names the CSV header column that a setter
 * receives.
 */
package com.ixsavia.jaldenia.csv.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class CSVAnnotation {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public static @interface CSVSetter {
        String info();
    }
}
