package de.braretix.gwt.user.client;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A proxy of an interface whose implementation is loaded on first use in its own code fragment: {@code GWT.create}
 * of an interface that extends this one and the interface {@code T}, annotated with the implementation as
 * {@link ConcreteType}, gives an instance whose methods run on the implementation once its code has loaded. All
 * methods of {@code T} return {@code void}; their results go through callbacks.
 *
 * @param <T> the interface of the implementation
 */
public interface AsyncProxy<T> {

	/**
	 * Names the implementation; it has a public no-argument constructor.
	 */
	@Documented
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	@interface ConcreteType {

		/**
		 * RUNTIME retention and TYPE target: it is placed on the interface that extends AsyncProxy
		 * and names the class to instantiate.
		 */
		Class<?> value();
	}
}
