package com.ellebex.toro.server;

import de.braretix.gwt.requestcollect.server.RequestCollectorGWTHandler;
import de.braretix.gwt.requestcollect.server.RequestCollectorRemoteServiceImpl;

import com.google.gwt.user.client.rpc.RemoteService;

import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.gwtwidgets.server.spring.GWTRequestMapping;
import org.gwtwidgets.server.spring.RPCServiceExporterFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.AnnotationUtils;

/**
 * GWT-RPC of the Toro server: every bean that implements a {@link RemoteService} interface annotated
 * with {@link GWTRequestMapping} is served under the RPC root (setting {@code gwt.rpc.root}, default
 * {@code /rpc}) plus the mapping's path, e.g. {@code /toro/rpc/login}. All exporters also join the
 * request collector ({@code /collector}), which runs batches of such calls.
 */
@Configuration
@ParametersAreNonnullByDefault
public class GwtRpcConfiguration {

	private static final Logger LOG = LoggerFactory.getLogger(GwtRpcConfiguration.class);

	/** The batch service at {@code /collector}; it also keeps the exporters by path. */
	@Nonnull
	@Bean
	public RequestCollectorRemoteServiceImpl requestCollectorRemoteService() {
		return new RequestCollectorRemoteServiceImpl();
	}

	/**
	 * The handler mapping of the GWT-RPC services.
	 *
	 * @param rpcRoot the path that precedes every service path
	 * @param exporterFactory creates the exporter for each service
	 * @param collector the request collector that receives the exporters
	 * @param applicationContext the context whose service beans are mapped
	 */
	@Nonnull
	@Bean
	public RequestCollectorGWTHandler gwtHandler(@Value("${gwt.rpc.root:/rpc}") final String rpcRoot,
			@Qualifier("justConnectRPCServiceExporterFactory") final RPCServiceExporterFactory exporterFactory,
			final RequestCollectorRemoteServiceImpl collector, final ApplicationContext applicationContext) {
		// Passing the collector here is what makes every exporter join the batch service.
		final RequestCollectorGWTHandler handler = new RequestCollectorGWTHandler(rpcRoot, collector);
		handler.setServiceExporterFactory(exporterFactory);
		handler.setMappings(findServices(applicationContext));
		// Order +10 puts GWT-RPC paths ahead of mappings with larger order values, such as the
		// unsubscribe mapping at +20.
		handler.setOrder(Ordered.HIGHEST_PRECEDENCE + 10);
		return handler;
	}

	/**
	 * @return the service beans by the path of their {@link GWTRequestMapping}
	 */
	@Nonnull
	static Map<String, Object> findServices(final ApplicationContext applicationContext) {
		// A TreeMap keeps the paths sorted, so the startup log lists them in a stable order.
		final Map<String, Object> mappings = new TreeMap<>();
		// getBean creates every service here, so lazily scanned RPC services are built at start,
		// not at their first call.
		for (final String beanName : applicationContext.getBeanNamesForType(RemoteService.class)) {
			final Object bean;
			try {
				bean = applicationContext.getBean(beanName);
			} catch (final BeansException e) {
				// a service whose collaborators are missing stays unmapped; the others still serve
				LOG.error("GWT service {} is not available: {}", beanName, e.getMessage());
				continue;
			}
			// getTargetClass looks through proxies, and findAnnotation also searches interfaces,
			// so a mapping on the service interface is found.
			final GWTRequestMapping mapping = AnnotationUtils.findAnnotation(AopUtils.getTargetClass(bean),
					GWTRequestMapping.class);
			// Remote services without a mapping are skipped and are not served.
			if (mapping == null) {
				continue;
			}
			// Two different beans for one path stop the start rather than one silently replacing
			// the other.
			final Object previous = mappings.put(mapping.value(), bean);
			if (previous != null && previous != bean) {
				throw new IllegalStateException("Two GWT services for " + mapping.value() + ": "
						+ previous.getClass().getName() + " and " + bean.getClass().getName());
			}
		}
		LOG.info("GWT-RPC services: {}", mappings.keySet());
		return mappings;
	}
}
