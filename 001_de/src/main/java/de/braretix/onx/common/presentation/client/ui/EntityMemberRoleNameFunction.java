/*
 * Visitor over EntityMemberRole that yields a display name for a role. Built-in roles and the
 * event attendance states map to the localized text for the entity type given at construction.
 * Dynamic roles return their own name. Any role that the default visitor sends to getDefault
 * returns absent, so callers must handle a missing name. The constants are looked up again on
 * every visit.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.common.base.Optional;

import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;

/**
 * Extracts the name of the {@link EntityMemberRole}.
 */
public class EntityMemberRoleNameFunction extends EntityMemberRole.DefaultVisitor<Optional<String>> {
    private final EntityType _entityType;

    public EntityMemberRoleNameFunction(@Nonnull EntityType entityType) {
        _entityType = entityType;
    }

    @Override
    public Optional<String> visitCoAdmin() {
        return Optional.of(I18nMediator.getEntityConstantsByEntityType(_entityType).coAdmin());
    }

    @Override
    public Optional<String> visitAdmin() {
        return Optional.of(I18nMediator.getEntityConstantsByEntityType(_entityType).admin());
    }

    @Override
    public Optional<String> visitMember() {
        return Optional.of(I18nMediator.getEntityConstantsByEntityType(_entityType).member());
    }

    @Override
    public Optional<String> visitDynamicRole(EntityMemberRole role) {
        // Guava's Optional.of throws on null, so a dynamic role without a name fails here instead
        // of returning absent.
        return Optional.of(role.getName());
    }

    @Override
    public Optional<String> visitIsAttendingTheEvent() {
        return Optional.of(I18nMediator.getEntityConstantsByEntityType(_entityType).attendEvent());
    }

    @Override
    public Optional<String> visitIsNotAttendingTheEvent() {
        return Optional.of(I18nMediator.getEntityConstantsByEntityType(_entityType).dontAttendEvent());
    }

    @Override
    public Optional<String> visitIsMaybeAttendingTheEvent() {
        return Optional.of(I18nMediator.getEntityConstantsByEntityType(_entityType).maybeAttendEvent());
    }

    @Override
    public Optional<String> visitIsOnWaitinglistForEvent() {
        return Optional.of(I18nMediator.getEntityConstantsByEntityType(_entityType).onWaitinglistOfEvent());
    }

    /**
     * Reached for every visit this class does not override. The result is absent, not an empty
     * string.
     */
    @Override
    protected Optional<String> getDefault() {
        return Optional.absent();
    }

}
