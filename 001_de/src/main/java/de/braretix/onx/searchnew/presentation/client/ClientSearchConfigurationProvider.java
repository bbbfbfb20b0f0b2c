/*
 * Client-side singleton that answers search-configuration questions from host properties.
 * Per-entity-type questions are read from the ClientEntityConfig for that type. Global questions
 * are read from the HostPropertiesBean. Nothing is cached here: each answer calls
 * HostPropertiesMediator again.
 */
package de.braretix.onx.searchnew.presentation.client;

import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.collect.ImmutableSetMultimap;

import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.HostPropertiesBean;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityStatusId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.shared.model.AbstractSearchConfigurationProvider;
import de.braretix.onx.searchnew.shared.model.SearchConfigurationProvider;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class ClientSearchConfigurationProvider extends AbstractSearchConfigurationProvider {
	
	/**
	 * Created when the class is first initialized, so host properties are read at that moment for
	 * the constructor.
	 */
	public static final SearchConfigurationProvider INSTANCE = new ClientSearchConfigurationProvider();
	
	private ClientSearchConfigurationProvider() {
		// The superclass receives the active entity types in their configured order once, at
		// construction.
		super(getHostProperties().getActiveOrderedEntityTypes());
	}
	
	@Override
	public EntityDurationTimeOption getDurationTimeOption(EntityType type) {
		return getClientEntityConfig(type).getDurationTimeOption();
	}
	
	@Override
	public boolean isShowEntityStatusSearchFilter(final EntityType entityType) {
		return getClientEntityConfig(entityType).isShowEntityStatusSearchFilter();
	}
	
	@Override
	public boolean isShowArchivedSearchFilter(EntityType entityType) {
		return getClientEntityConfig(entityType).isShowArchiveSearchFilter();
	}
	
	@Override
	public ImmutableSetMultimap<Boolean, EntityStatusId> getEntityStatusByArchivedFlag(final EntityType entityType) {
		return getClientEntityConfig(entityType).getEntityStatusByArchiveFlag();
	}
	
	@Override
	public boolean isShowTagSearchFilterForEntities(EntityType entityType) {
		return getClientEntityConfig(entityType).isTagsEnabled();
	}
	
	@Override
	public boolean isShowTagSearchFilterForDocuments() {
		return getHostProperties().isTagsForDocumentsEnabled();
	}
	
	@Override
	public boolean isShowSearchContextFilter() {
		return getHostProperties().isSearchContextShown();
	}
	
	@Override
	public boolean isShowPersonRoleFilter() {
		// The role filter shows whenever at least one role name is visible, so a single visible
		// role gives true.
		return !getHostProperties().getVisibleRoleNames().isEmpty();
	}
	
	@Nonnull
	private static HostPropertiesBean getHostProperties() {
		// Fetched again on every call, so later changes to the mediator's bean show up in later
		// answers.
		return HostPropertiesMediator.getHostPropertiesBean();
	}
	
	@Nonnull
	private ClientEntityConfig getClientEntityConfig(EntityType entityType) {
		return HostPropertiesMediator.getClientEntityConfig(entityType);
	}
	
}
