package de.braretix.onx.container.shared.model;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.shared.model.TimeZone;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.like.shared.model.SubscriptionStatus;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The user may not see the details of an entity; what he may see of it (its info, in particular
 * its name, and what he may do on it, e.g. accept an invitation) travels along, so the client still
 * shows that.
 */
public class EntityDetailsNotVisibleException extends PermissionDeniedException implements EntityDetailsPublicData {

	/**
	 * Fields are set once by the public constructor and never changed afterwards; the no-arg
	 * constructor leaves them null until GWT fills them in.
	 */
	private static final long serialVersionUID = 1L;

	private EntityInfo _entityInfo;
	private ImmutableSet<Action> _may;
	private MyMemberStatus _myMemberStatus;
	private SubscriptionStatus _subscriptionStatus;
	private EntityTab _defaultTab;

	/** For GWT serialization only. */
	protected EntityDetailsNotVisibleException() {
	}

	/**
	 * @param entityInfo what the user may see of the entity
	 * @param may the actions the user may do on the entity
	 * @param myMemberStatus the user's status as member or participant
	 * @param subscriptionStatus how the user follows the entity
	 * @param defaultTab the tab the page opens with
	 */
	public EntityDetailsNotVisibleException(@Nonnull final EntityInfo entityInfo, @Nonnull final ImmutableSet<Action> may,
			@Nonnull final MyMemberStatus myMemberStatus, @Nonnull final SubscriptionStatus subscriptionStatus,
			@Nullable final EntityTab defaultTab) {
		// The message reads entityInfo.getId(), so a null entityInfo fails with a
		// NullPointerException here, before any field is set.
		super("details of entity " + entityInfo.getId() + " are not visible");
		_entityInfo = entityInfo;
		_may = may;
		_myMemberStatus = myMemberStatus;
		_subscriptionStatus = subscriptionStatus;
		_defaultTab = defaultTab;
	}

	/** What the user may see of the entity. */
	@Nonnull
	public EntityInfo getEntityInfo() {
		return _entityInfo;
	}

	/**
	 * The EntityInfo getters all pass through to _entityInfo; this class adds only the actions,
	 * member status, subscription status and default tab.
	 */
	@Override
	@Nonnull
	public EntityId getId() {
		return _entityInfo.getId();
	}

	@Override
	@Nonnull
	public EntityType getType() {
		return _entityInfo.getType();
	}

	/** The name of the entity. */
	@Override
	@Nonnull
	public String getName() {
		return _entityInfo.getName();
	}

	/**
	 * This is the info's own flag. It is not forced to false here, though the exception means the
	 * details are hidden.
	 */
	@Override
	public boolean isVisible() {
		return _entityInfo.isVisible();
	}

	@Override
	@Nonnull
	public CoreApp getApp() {
		return _entityInfo.getApp();
	}

	@Override
	@Nonnull
	public EntityMemberWorkflow getMemberWorkflow() {
		return _entityInfo.getMemberWorkflow();
	}

	@Override
	@CheckForNull
	public String getIcon() {
		return _entityInfo.getIcon();
	}

	@Override
	@CheckForNull
	public String getLogo() {
		return _entityInfo.getLogo();
	}

	@Override
	@CheckForNull
	public String getSlideshowImage() {
		return _entityInfo.getSlideshowImage();
	}

	@Override
	@CheckForNull
	public DateWithoutTimezone getStartAt() {
		return _entityInfo.getStartAt();
	}

	@Override
	@CheckForNull
	public DateWithoutTimezone getEndAt() {
		return _entityInfo.getEndAt();
	}

	@Override
	@CheckForNull
	public TimeZone getTimeZone() {
		return _entityInfo.getTimeZone();
	}

	@Override
	@CheckForNull
	public String getLocation() {
		return _entityInfo.getLocation();
	}

	@Override
	@Nonnull
	public ImmutableSet<Action> getMay() {
		// Returned as passed in; being an ImmutableSet, callers cannot change it.
		return _may;
	}

	@Override
	@Nonnull
	public MyMemberStatus getMyMemberStatus() {
		return _myMemberStatus;
	}

	@Override
	@Nonnull
	public SubscriptionStatus getSubscriptionStatus() {
		return _subscriptionStatus;
	}

	@Override
	@CheckForNull
	public EntityTab getDefaultTab() {
		// May be null: the constructor takes a null default tab.
		return _defaultTab;
	}
}
