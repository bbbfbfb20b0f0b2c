/*
 * GWT RPC contract that returns the dynamic attribute configuration for one entity type.
 */
package de.braretix.onx.container.presentation.shared;

import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.common.shared.model.attributes.DynamicAttributeConfig;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;

import org.gwtwidgets.server.spring.GWTRequestMapping;

/**
 * The mapping is a literal with the same value as URL rather than a reference to the constant, so
 * a change to one needs the same change to the other.
 */
@GWTRequestMapping("/entity/config")
public interface EntityConfigController extends RemoteService {

	String URL = "/entity/config";

	@Nonnull
	ImmutableList<DynamicAttributeConfig> getDynamicAttributesConfigForEntityType(@Nonnull final EntityType entityType);

}
