package de.braretix.onx.container.business.impl;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.business.EntityVersionService;
import de.braretix.onx.container.business.model.EntityVersion;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityVersionDAO;
import de.braretix.onx.container.integration.persistence.model.DBEntityVersion;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityVersionId;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.server.model.EntityItem;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link EntityVersionService} over the version store.
 */
@Service
@ParametersAreNonnullByDefault
public class EntityVersionServiceImpl implements EntityVersionService {

	private final EntityService _entityService;
	private final EntityDAO _entityDAO;
	private final EntityVersionDAO _versionDAO;

	@Autowired
	public EntityVersionServiceImpl(final EntityService entityService, final EntityDAO entityDAO, final EntityVersionDAO versionDAO) {
		_entityService = entityService;
		_entityDAO = entityDAO;
		_versionDAO = versionDAO;
	}

	@Override
	@CheckForNull
	public EntityVersion getCurrentEntityVersionForUser(final EntityId entityId, final AuthorizationContext authCtx) {
		authCtx.check(new EntityItem(_entityService.getByIdNotNull(entityId)), StaticEntityAction.ENTITY_READ_DETAILS);
		final ImmutableList<DBEntityVersion> versions = _versionDAO.getVersions(entityId);
		return versions.isEmpty() ? null : new EntityVersion(versions.get(0));
	}

	@Override
	@Nonnull
	public ListAndCount<EntityVersion> getEntityVersions(final EntityId entityId, final int offset, final int limit,
			final AuthorizationContext authCtx) {
		authCtx.check(new EntityItem(_entityService.getByIdNotNull(entityId)), StaticEntityAction.ENTITY_MODIFY);
		return new ListAndCount<>(ImmutableList.copyOf(_versionDAO.getVersions(entityId).stream().map(EntityVersion::new).iterator()), offset,
				limit);
	}

	@Override
	@Nonnull
	public ImmutableSetMultimap<EntityVersionId, Action> getActionsForVersions(final EntityId entityId,
			final ImmutableSet<EntityVersionId> versionIds, final AuthorizationContext authCtx) {
		final DBEntity entity = _entityService.getByIdNotNull(entityId);
		final ImmutableList<DBEntityVersion> versions = _versionDAO.getVersions(entityId);
		final ImmutableSetMultimap.Builder<EntityVersionId, Action> result = ImmutableSetMultimap.builder();
		final boolean mayDelete = authCtx.may(new EntityItem(entity), StaticEntityAction.ENTITY_VERSION_DELETE_VERSION);
		for (int i = 1; i < versions.size(); i++) {
			final EntityVersionId id = new EntityVersionId(versions.get(i).getId());
			if (mayDelete && versionIds.contains(id)) {
				result.put(id, StaticEntityAction.ENTITY_VERSION_DELETE_VERSION);
			}
		}
		return result.build();
	}

	@Override
	@Nonnull
	public ImmutableSetMultimap<EntityVersionId, PersonId> getReviewersForVersions(final ImmutableSet<EntityVersionId> versionIds) {
		// versions are made by their authors alone; none has passed a review
		return ImmutableSetMultimap.of();
	}

	@Override
	@Nonnull
	public EntityVersion restoreVersion(final EntityVersionId versionId, final AuthorizationContext authCtx) {
		final DBEntityVersion version = getVersion(versionId);
		final DBEntity entity = _entityService.getByIdNotNull(version.getEntityId());
		authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_MODIFY);
		final DBEntity restored = version.getSnapshot();
		restored.setTenantId(entity.getTenantId());
		restored.setAuthorId(entity.getAuthorId());
		restored.setCreateDate(entity.getCreateDate());
		restored.setModifyDate(new Date());
		_entityDAO.update(restored);
		return new EntityVersion(_versionDAO.add(restored, authCtx.getUserId(), version.getId()));
	}

	@Override
	@Nonnull
	public EntityId deleteVersion(final EntityVersionId versionId, final AuthorizationContext authCtx) {
		final DBEntityVersion version = getVersion(versionId);
		authCtx.check(new EntityItem(_entityService.getByIdNotNull(version.getEntityId())), StaticEntityAction.ENTITY_VERSION_DELETE_VERSION);
		if (_versionDAO.getVersions(version.getEntityId()).get(0).getId() == version.getId()) {
			throw new PermissionDeniedException("the newest version of " + version.getEntityId() + " cannot be deleted");
		}
		_versionDAO.delete(version.getId());
		return version.getEntityId();
	}

	@Nonnull
	private DBEntityVersion getVersion(final EntityVersionId versionId) {
		final DBEntityVersion version = _versionDAO.getById(versionId.getId());
		if (version == null) {
			throw new InvalidIdServiceException("no entity version " + versionId);
		}
		return version;
	}
}
