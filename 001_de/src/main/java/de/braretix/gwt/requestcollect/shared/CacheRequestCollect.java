package de.braretix.gwt.requestcollect.shared;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an async service method whose results the client keeps in a named cache: calls for keys that
 * are cached and not yet expired are answered from the cache, the others are bundled into one call.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CacheRequestCollect {

    /** @return the name of the cache; methods with the same name share one cache */
    String name();

    /** @return how long a cached result stays valid, in milliseconds; 0 or less: only until it arrives */
    long timeToLiveMillis() default 30000;
}
