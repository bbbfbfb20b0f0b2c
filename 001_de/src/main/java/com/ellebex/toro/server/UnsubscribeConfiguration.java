package com.ellebex.toro.server;

import de.braretix.onx.like.presentation.server.UnsubscribeServlet;

import java.util.Collections;

import javax.annotation.Nonnull;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.web.servlet.handler.SimpleUrlHandlerMapping;

/**
 * The page that ends a like subscription from a notification mail ({@link UnsubscribeServlet}, bean
 * {@code unsubscribeServlet}) under {@code /unsubscribe?token=...}.
 */
@Configuration
public class UnsubscribeConfiguration {

	@Nonnull
	@Bean
	public SimpleUrlHandlerMapping unsubscribeServletMapping() {
		// The map value is a bean name, looked up when needed rather than injected; order +20
		// places it after the GWT-RPC handler at +10.
		final SimpleUrlHandlerMapping mapping = new SimpleUrlHandlerMapping(
				Collections.singletonMap("/unsubscribe", "unsubscribeServlet"), Ordered.HIGHEST_PRECEDENCE + 20);
		// the page is created at its first request
		mapping.setLazyInitHandlers(true);
		return mapping;
	}
}
