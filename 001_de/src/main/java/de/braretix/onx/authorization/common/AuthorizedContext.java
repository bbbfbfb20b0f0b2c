package de.braretix.onx.authorization.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a parameter of a REST controller method that receives the authorization context of the caller (an
 * {@code AuthorizationContext} or one of the interfaces it implements). A request without a logged in user fails with
 * {@code NotLoggedInException}.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface AuthorizedContext {
}
