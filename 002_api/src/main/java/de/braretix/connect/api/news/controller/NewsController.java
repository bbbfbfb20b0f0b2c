/*
 * Serves one GET endpoint, /v1/news/config under the configured API root, which builds the startup
 * configuration a news client needs. The handler takes the caller's user id from the authorized
 * context, loads that person and converts it. It then gathers the entity types mapped to the
 * archived-news app, the caller's create-menu info, the global polling and quick-poll settings,
 * and the tenant's translation flag, and packs them all into one Config. The collaborators come in
 * once through the constructor and are held in final fields, so the controller keeps no
 * per-request state.
 */
package de.braretix.connect.api.news.controller;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.shared.util.ObjectUtil;
import com.google.common.collect.ImmutableSet;

import de.braretix.connect.api.common.exception.NoSuchElementApiException;
import de.braretix.connect.api.news.model.Config;
import de.braretix.connect.api.person.converter.DBPersonConverterFactory;
import de.braretix.connect.api.person.model.Person;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.authorization.common.AuthorizedContext;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.business.EntityTypeAppMappingService;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.MenuCreateEntityInfo;
import de.braretix.onx.person.business.PersonReadDataService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.tenant.business.TenantService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.Authorization;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST-service for news.
 */
@Controller
@ParametersAreNonnullByDefault
@RequestMapping("${api.root}/v1/news")
@Api(tags = "News")
public class NewsController {

    private final EntityTypeAppMappingService _entityTypeAppMappingService;

    private final EntityService _entityService;

    private final DBPersonConverterFactory _dbPersonConverterFactory;

    private final PersonReadDataService _personService;

    private final Settings _settings;

    private final TenantService _tenantService;

    /**
     * Spring injects all six collaborators here, and because the fields are final none of them can
     * be replaced after construction.
     */
    @Autowired
    public NewsController(final EntityTypeAppMappingService entityTypeAppMappingService,
            final EntityService entityService, final DBPersonConverterFactory dbPersonConverterFactory,
            final PersonReadDataService personService, final Settings settings,
            final TenantService tenantService) {
        _entityTypeAppMappingService = entityTypeAppMappingService;
        _entityService = entityService;
        _dbPersonConverterFactory = dbPersonConverterFactory;
        _personService = personService;
        _settings = settings;
        _tenantService = tenantService;
    }

    /**
     * @return the config for news.
     */
    @Nonnull
    @RequestMapping(path = "/config", method = RequestMethod.GET)
    @ResponseBody
    @ApiOperation(value = "Returns the startup config for news.", authorizations = @Authorization("oauth2"))
    public Config config(@AuthorizedContext final AuthorizationCheckContextWithUserId authContext) {
        final PersonId id = authContext.getUserId();
        final DBPerson dbPerson = _personService.getPersonById(id);
        // An unknown id ends the request with NoSuchElementApiException naming that id, before any
        // other service is asked; the conversion below needs a non-null DBPerson.
        if (dbPerson == null) {
            throw new NoSuchElementApiException("No person found with id " + id);
        }
        // The converted person goes through ObjectUtil.checkNotNull, in line with the @Nonnull
        // contract on Config.getCurrentUser.
        final Person person = ObjectUtil.checkNotNull(_dbPersonConverterFactory.converterToPerson().apply(dbPerson));
        // The reported entity types are those mapped to CoreApp.ARCHIVED_NEWS, and the immutable
        // set is handed to Config unchanged.
        final ImmutableSet<EntityType> entityTypes =
                _entityTypeAppMappingService.getEntityTypesForApp(CoreApp.ARCHIVED_NEWS);

        // Unlike the entity types, the create-menu info depends on the caller, because the whole
        // authorization context is passed in.
        final MenuCreateEntityInfo creatableEntityTypes = _entityService.getNewsMenuCreateEntityInfo(authContext);
        // The polling interval and the quick-poll flag come from the global Settings and are the
        // same for every caller.
        final int pollingIntervalInSeconds = _settings.getClientPollingInterval();
        final boolean isQuickPollsEnabled = _settings.isQuickPollsEnabled();
        // The translation flag is per tenant and is looked up with the tenant id from the caller's
        // context.
        final boolean isDeeplTranslationEnabled = _tenantService.isDeeplTranslationEnabled(authContext.getTenantId());
        return new Config(person, entityTypes, creatableEntityTypes, pollingIntervalInSeconds, isQuickPollsEnabled,
                isDeeplTranslationEnabled);
    }

}
