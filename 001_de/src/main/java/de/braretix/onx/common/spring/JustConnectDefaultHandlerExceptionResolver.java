package de.braretix.onx.common.spring;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * the default exception handling for exceptions occurring in *controllers* in de.braretix.onx.
 */
@ControllerAdvice(basePackages = "de.braretix.onx")
@ParametersAreNonnullByDefault
public class JustConnectDefaultHandlerExceptionResolver {

	private static final Logger LOG = LoggerFactory.getLogger(JustConnectDefaultHandlerExceptionResolver.class);

	/**
	 * Handles all exceptions that weren't mapped to anything else. Exceptions with a {@link ResponseStatus} annotations are rethrown, so {@link DefaultHandlerExceptionResolver} or the like can use it.
	 *
	 * @throws Exception
	 *             if the exception is annotated with {@link ResponseStatus}
	 */
	@ExceptionHandler
	@Nonnull
	public ResponseEntity<Object> handleException(final Exception e) throws Exception {
		// The annotation lookup also checks superclasses, so subclasses of annotated exceptions
		// are rethrown too.
		if (AnnotationUtils.findAnnotation(e.getClass(), ResponseStatus.class) != null) {
			// exception is mapped to response status, rethrow so that the corresponding handler can handle it
			throw e;
		}
		// Only unmapped exceptions are logged here; they are answered with a bodiless 500.
		LOG.error("An exception occured in a controller in de.braretix.onx", e);
		return new ResponseEntity<Object>(HttpStatus.INTERNAL_SERVER_ERROR);
	}

	/**
	 * handles errors, rethrows them to get the spring standards.
	 *
	 * @throws Error
	 *             on any error thrown in our packages. all other erros wil be handled by spring itself.
	 */
	@ExceptionHandler
	@Nonnull
	public ResponseEntity<Object> handleError(final Error e) throws Exception {
		// Errors are logged and rethrown, so Spring's own handling decides the response.
		LOG.error("An error occured in a controller in de.braretix.onx", e);
		throw e;
	}

}
