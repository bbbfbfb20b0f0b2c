package de.braretix.onx.container.shared.model;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.like.shared.model.SubscriptionStatus;

import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * What the page of an entity needs also when the user may not see its details: its info, what the
 * user may do on it (join, accept an invitation, ...), his membership and how he follows it. Both
 * the {@link EntityDetails} and the {@link EntityDetailsNotVisibleException} carry it.
 */
public interface EntityDetailsPublicData extends EntityInfo {

	/** The actions the user may do on the entity. */
	@Nonnull
	Set<? extends Action> getMay();

	/** The user's status as member or participant of the entity. */
	@Nonnull
	MyMemberStatus getMyMemberStatus();

	/** How the user follows the entity and what he may change of it. */
	@Nonnull
	SubscriptionStatus getSubscriptionStatus();

	/** The tab the page opens with, null for the first one of the type. */
	@CheckForNull
	EntityTab getDefaultTab();
}
