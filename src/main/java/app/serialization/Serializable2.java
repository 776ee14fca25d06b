/*
 * Runtime-visible marker for serializable types, with Serializer as the default serializer class.
 */
package app.serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Serializable2 {
    Class<?> with() default Serializer.class;
}
