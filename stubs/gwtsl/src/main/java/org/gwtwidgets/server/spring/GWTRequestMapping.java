/*
 * Stand-in: the served gwt-sl (net.sf.gwt-widget:gwt-sl:1.3-RC1) has no GWTRequestMapping annotation.
 * This one carries the URL path of a GWT RemoteService interface; the Toro server's GWT handler reads it
 * from the service beans and maps each bean under that path.
 */
package org.gwtwidgets.server.spring;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The path under which a GWT-RPC service interface (and the bean implementing it) is served. */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GWTRequestMapping {
	/** @return the service path, starting with a slash */
	String value();
}
