package de.braretix.web.design;

import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * A request outside any call (for building the web resources at start): every method answers
 * nothing (null, false, 0).
 */
public class DummyHttpServletRequest extends HttpServletRequestWrapper {

	public DummyHttpServletRequest() {
		// Every method not overridden below goes to the proxy, which answers with
		// DummyHttpServletResponse.nothing for its return type.
		super((HttpServletRequest) Proxy.newProxyInstance(DummyHttpServletRequest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> DummyHttpServletResponse.nothing(method)));
	}

	@Override
	public String getContextPath() {
		// Set here because the proxy would answer null for these strings.
		return "";
	}

	@Override
	public String getRequestURI() {
		return "/";
	}
}
