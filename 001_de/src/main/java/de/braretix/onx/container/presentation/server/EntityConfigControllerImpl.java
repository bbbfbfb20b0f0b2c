/*
 * Returns the dynamic attribute configuration for an entity type by handing the type straight to
 * the injected EntityConfigService and returning its list unchanged. No authorization context is
 * fetched here.
 */
package de.braretix.onx.container.presentation.server;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeConfig;
import de.braretix.onx.container.presentation.shared.EntityConfigController;
import de.braretix.onx.container.shared.model.EntityType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EntityConfigControllerImpl implements EntityConfigController {
    
    /**
     * Assigned once by constructor injection and never reassigned, so the controller keeps no
     * other state between calls.
     */
    private final EntityConfigService _entityConfigService;
    
    @Autowired
    public EntityConfigControllerImpl(final EntityConfigService entityConfigService) {
        _entityConfigService = entityConfigService;
    }
    
    @Override
    public ImmutableList<DynamicAttributeConfig> getDynamicAttributesConfigForEntityType(final EntityType entityType) {
        return _entityConfigService.getDynamicAttributesForType(entityType);
    }
}
