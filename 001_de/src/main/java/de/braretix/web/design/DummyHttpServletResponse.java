package de.braretix.web.design;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.annotation.CheckForNull;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * A response outside any call (for building the web resources at start): it takes everything and
 * sends nothing.
 */
public class DummyHttpServletResponse extends HttpServletResponseWrapper {

	public DummyHttpServletResponse() {
		// Every call goes to the proxy, so writes and headers are dropped.
		super((HttpServletResponse) Proxy.newProxyInstance(DummyHttpServletResponse.class.getClassLoader(),
				new Class<?>[] { HttpServletResponse.class }, (proxy, method, args) -> nothing(method)));
	}

	/** The "nothing" answer of a method: null, false or 0 after its return type. */
	@CheckForNull
	static Object nothing(final Method method) {
		// A proxy method with a primitive return type throws NullPointerException when the handler
		// returns null. Hence the boxed false or 0 for these types.
		final Class<?> type = method.getReturnType();
		if (type == boolean.class) {
			return Boolean.FALSE;
		}
		if (type == int.class) {
			return 0;
		}
		if (type == long.class) {
			return 0L;
		}
		return null;
	}
}
