package com.ellebex.toro.server;

import de.braretix.onx.server.JcServletContextListener;
import de.braretix.onx.server.JucoGwtEncodingFilter;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumSet;
import java.util.Properties;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.DispatcherType;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.web.context.AbstractSecurityWebApplicationInitializer;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.filter.DelegatingFilterProxy;
import org.springframework.web.multipart.support.MultipartFilter;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Starts the Toro server: an embedded Jetty with one web application under the context path
 * (setting {@code server.contextPath}, default {@code /toro}) on the port of the setting
 * {@code server.port}. The one Spring context ({@link ToroWebConfiguration}) is the root context of
 * the web application and the context of its only {@link DispatcherServlet}.
 * <p>
 * Settings come from {@code toro.properties} on the class path; a system property of the same name
 * ({@code -Dserver.port=9090}) overrides a value.
 */
@ParametersAreNonnullByDefault
public final class ToroServer {

	private static final Logger LOG = LoggerFactory.getLogger(ToroServer.class);

	/** The settings file on the class path. */
	public static final String SETTINGS_FILE = "toro.properties";

	private final Server _server;

	/**
	 * Creates the server on the given port; 0 picks a free port.
	 *
	 * @param port the HTTP port
	 * @param contextPath the context path of the web application, e.g. {@code /toro}
	 * @param resourceBase the folder of the static files of the web application, or {@code null}
	 */
	public ToroServer(final int port, final String contextPath, @Nullable final String resourceBase) {
		// Port 0 lets Jetty pick a free port; getPort reports it after start.
		_server = new Server(port);
		// Jetty stops itself when the JVM shuts down.
		_server.setStopAtShutdown(true);

		final AnnotationConfigWebApplicationContext springContext = new AnnotationConfigWebApplicationContext();
		springContext.register(ToroWebConfiguration.class);

		// Sessions are enabled so the session listener below receives session events.
		final ServletContextHandler handler = new ServletContextHandler(ServletContextHandler.SESSIONS);
		handler.setContextPath(contextPath);
		if (resourceBase != null && !resourceBase.isBlank()) {
			// static files (e.g. the GWT compile output with its serialization policies) come from
			// this folder
			handler.setResourceBase(resourceBase);
		}
		// Spring MVC hands the requests that no handler maps to this servlet by its name
		handler.getServletHandler().addServlet(new ServletHolder("default", DefaultServlet.class));
		// the listeners run in this order: first the Spring context, which registers beans at the
		// static listeners, then the static listeners themselves
		handler.addEventListener(new ContextLoaderListener(springContext));
		handler.addEventListener(new JcServletContextListener());
		handler.addEventListener(new StaticSessionListener());
		// Added first, so it runs before the multipart and security filters, on every dispatch
		// type.
		handler.addFilter(new FilterHolder(new JucoGwtEncodingFilter()), "/*", EnumSet.allOf(DispatcherType.class));
		// the upload forms send their CSRF token as a multipart field: the multipart body is read before
		// Spring Security's filter chain checks the token
		final MultipartFilter multipartFilter = new MultipartFilter();
		// Must match the bean name of the resolver in ToroWebConfiguration.
		multipartFilter.setMultipartResolverBeanName("multipartResolver");
		// Only direct requests below /upload are parsed; forwards and errors are not parsed again.
		handler.addFilter(new FilterHolder(multipartFilter), "/upload/*", EnumSet.of(DispatcherType.REQUEST));
		// Spring Security's filter chain (ToroSecurityConfiguration), taken from the root context
		handler.addFilter(new FilterHolder(new DelegatingFilterProxy(AbstractSecurityWebApplicationInitializer.DEFAULT_FILTER_NAME)),
				"/*", EnumSet.of(DispatcherType.REQUEST, DispatcherType.ERROR, DispatcherType.ASYNC));
		// the refreshed root context is taken over as it is by the dispatcher servlet
		final ServletHolder dispatcher = new ServletHolder("dispatcher", new DispatcherServlet(springContext));
		// Initialized at start, after the listeners have refreshed the context, rather than at the
		// first request.
		dispatcher.setInitOrder(1);
		// As the "/" mapping it gets every request that no other servlet maps; static files go on
		// to "default".
		handler.addServlet(dispatcher, "/");
		_server.setHandler(handler);
	}

	/**
	 * Starts the server.
	 *
	 * @throws Exception when Jetty or the Spring context fails to start
	 */
	public void start() throws Exception {
		_server.start();
		// A failing Spring context can leave Jetty running with the application unavailable;
		// stopping and throwing keeps it from serving only errors.
		if (!_server.isStarted() || !((ServletContextHandler) _server.getHandler()).isAvailable()) {
			_server.stop();
			throw new IllegalStateException("The Toro web application did not start");
		}
	}

	/**
	 * @throws Exception when Jetty fails to stop
	 */
	public void stop() throws Exception {
		_server.stop();
	}

	/** @return the port the server listens on */
	public int getPort() {
		// Valid only after start; with port 0 this is the port Jetty picked.
		return _server.getURI().getPort();
	}

	/** Blocks until the server stops. */
	public void join() throws InterruptedException {
		_server.join();
	}

	/**
	 * Reads the settings file and lets system properties override its values.
	 *
	 * @return the settings
	 */
	@Nonnull
	public static Properties loadSettings() throws IOException {
		final Properties settings = new Properties();
		try (InputStream in = ToroServer.class.getClassLoader().getResourceAsStream(SETTINGS_FILE)) {
			// A missing resource comes back as null, so it is reported here instead of failing
			// inside load.
			if (in == null) {
				throw new IOException("Settings file " + SETTINGS_FILE + " is not on the class path");
			}
			settings.load(in);
		}
		// Copied after load, so every system property, not only known keys, overrides the file:
		// -Dserver.port=9090 replaces the file's port.
		settings.putAll(System.getProperties());
		return settings;
	}

	public static void main(final String[] args) throws Exception {
		final Properties settings = loadSettings();
		// Trimmed because Properties keeps trailing spaces; a value that is not a number ends main
		// with NumberFormatException.
		final int port = Integer.parseInt(settings.getProperty("server.port", "8080").trim());
		final String contextPath = settings.getProperty("server.contextPath", "/toro").trim();
		// Without web.resourceBase the value is null and no static folder is set.
		final ToroServer server = new ToroServer(port, contextPath, settings.getProperty("web.resourceBase"));
		server.start();
		LOG.info("Toro server started on http://localhost:{}{}", server.getPort(), contextPath);
		// Keeps the main thread alive until the server stops.
		server.join();
	}
}
