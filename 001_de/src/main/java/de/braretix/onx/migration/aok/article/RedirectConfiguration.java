package de.braretix.onx.migration.aok.article;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import de.braretix.onx.common.business.InternalLinkService;
import de.braretix.onx.container.business.ItemService;
import de.braretix.onx.migration.integration.persistence.MigrationMappingDAO;

/**
 * The redirect of old article links ({@code /redirect/...?id=<old id>}) to what the migration made
 * of them; the mapping names start with the setting {@code redirect.migrationMappingPrefix}.
 */
@Configuration
@ParametersAreNonnullByDefault
public class RedirectConfiguration {

	@Nonnull
	@Bean
	public AokArticleRedirectService aokArticleRedirectService(final MigrationMappingDAO migrationMappingDAO,
			final ItemService itemService, final InternalLinkService internalLinkService,
			@Value("${redirect.migrationMappingPrefix:}") final String migrationMappingPrefix) {
		final AokArticleRedirectService service = new AokArticleRedirectService(migrationMappingDAO, itemService,
				internalLinkService);
		// Set before the bean is returned, so every use of the service sees the prefix.
		service.setMigrationMappingPrefix(migrationMappingPrefix);
		return service;
	}
}
