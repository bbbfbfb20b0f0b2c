package de.braretix.onx.authorization.business;

import com.google.common.collect.ImmutableMap;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.DynamicAction;
import de.braretix.onx.common.shared.model.action.DynamicActionCreator;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.common.shared.model.action.StaticItemAction;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * What an action needs: the least platform role of the user and, for an action on an item, the
 * least relation of the user to that item. A tenant admin may do every action but the superadmin
 * ones, a superadmin every action.
 */
@ParametersAreNonnullByDefault
final class ActionRule {

	private static final ImmutableMap<Action, ActionRule> RULES;
	/**
	 * Filled only in the static block below and read-only afterwards.
	 */
	private static final Map<DynamicActionCreator, ActionRule> DYNAMIC_RULES = new EnumMap<>(DynamicActionCreator.class);

	/** Any user may do it, on an item he can see. */
	private static final ActionRule VIEW = new ActionRule(PersonRole.USER, ItemRelation.VIEWER);
	/** Any user may do it, on an item he takes part in. */
	private static final ActionRule PARTICIPATE = new ActionRule(PersonRole.USER, ItemRelation.MEMBER);
	/** Any user may do it, on an item he made or the admins of the item. */
	private static final ActionRule OWN = new ActionRule(PersonRole.USER, ItemRelation.OWNER);
	/** Only the admins of the item. */
	private static final ActionRule MANAGE = new ActionRule(PersonRole.USER, ItemRelation.ADMIN);
	/** Any user, no item involved. */
	private static final ActionRule USE = new ActionRule(PersonRole.USER, null);
	/**
	 * This is also the fallback for any action or creator with no rule.
	 */
	private static final ActionRule TENANT_ADMIN = new ActionRule(PersonRole.ADMIN, null);
	private static final ActionRule SUPERADMIN = new ActionRule(PersonRole.SUPERADMIN, null);

	static {
		// Static fields initialize in textual order, so VIEW and the other rules above must stay
		// declared before this block, or null rules would be stored.
		final ImmutableMap.Builder<Action, ActionRule> rules = ImmutableMap.builder();
		// The builder rejects duplicate keys when built, so an action must not be put twice.
		for (final StaticAction action : StaticAction.values()) {
			rules.put(action, ruleOf(action));
		}
		for (final StaticEntityAction action : StaticEntityAction.values()) {
			rules.put(action, ruleOf(action));
		}
		for (final StaticItemAction action : StaticItemAction.values()) {
			// Every item action needs only sight of the item.
			rules.put(action, VIEW);
		}
		RULES = rules.build();
		DYNAMIC_RULES.put(DynamicActionCreator.ENTITY_CREATE, USE);
		DYNAMIC_RULES.put(DynamicActionCreator.ENTITY_SELECT_PARENT, PARTICIPATE);
		DYNAMIC_RULES.put(DynamicActionCreator.ENTITY_MODIFY_PARENT, MANAGE);
		DYNAMIC_RULES.put(DynamicActionCreator.ENTITY_MODIFY_TAB, MANAGE);
	}

	private final PersonRole _role;
	private final ItemRelation _relation;

	private ActionRule(final PersonRole role, @CheckForNull final ItemRelation relation) {
		_role = role;
		_relation = relation;
	}

	/**
	 * The rule of the action; an action this class does not know is a tenant admin action.
	 */
	@Nonnull
	static ActionRule of(final Action action) {
		if (action instanceof DynamicAction) {
			// A creator with no entry here falls back to tenant admin.
			final ActionRule rule = DYNAMIC_RULES.get(((DynamicAction) action).getCreator());
			return rule == null ? TENANT_ADMIN : rule;
		}
		final ActionRule rule = RULES.get(action);
		return rule == null ? TENANT_ADMIN : rule;
	}

	/** The least platform role. */
	@Nonnull
	PersonRole getRole() {
		return _role;
	}

	/** The least relation to the item, or null if the action concerns no item. */
	@CheckForNull
	ItemRelation getRelation() {
		return _relation;
	}

	@Nonnull
	private static ActionRule ruleOf(final StaticAction action) {
		switch (action) {
			// These also start with "ADMIN_", so they must be listed here; left to the default
			// they would become tenant admin actions.
			case ADMIN_SUPEROPERTY_SETTINGS_EDIT:
			case ADMIN_MANAGE_TENANTS:
			case ADMIN_KAFKA_ADMIN:
			case ADMIN_SEARCH_LTR_ADMIN:
			case ADMIN_MIGRATE_NOTIFICATIONS:
				return SUPERADMIN;
			case PROFILE_GET_ALL_IDS:
			case SEARCH_FILTER_BY_BLOCK_STATUS:
			case PERSON_BLOCK:
			case PERSON_ACTIVATE:
				return TENANT_ADMIN;
			case CONNECT_USE:
			case CONVERSATION_CREATE:
				return USE;
			case PERSON_ADD_CONTACT:
			case PERSON_REMOVE_CONTACT:
			case PERSON_REMOVE_INVITATION:
			case ALBUM_READ:
			case COMMENTS_READ:
			case SURVEY_READ:
			case SURVEY_READ_RESULT:
			case VIDEOLINK_READ:
			case WIKI_READ:
			case WIKI_READ_BACKUP_TEASER:
			case WORKSTREAM_READ:
				return VIEW;
			case ALBUM_CREATE:
			case COMMENT_CREATE:
			case MULTI_WIKI_SAVE:
			case SURVEY_CHANGE_OWN_GIVEN_ANSWER:
			case SURVEY_CREATE:
			case SURVEY_PARTICIPATE:
			case VIDEOLINK_CREATE:
			case WIKI_READ_BACKUP:
			case WIKI_READ_VERSIONS:
			case WIKI_SAVE:
			case WORKSTREAM_POST:
				return PARTICIPATE;
			case RAWEDITOR_WRITE:
			case WORKSTREAM_PIN:
				return MANAGE;
			// A new action gets OWN, or TENANT_ADMIN if its name starts with "ADMIN_", unless a
			// case above lists it.
			default:
				// the remaining ADMIN_* actions are tenant administration, the rest changes an
				// item that the user must own (or manage)
				return action.name().startsWith("ADMIN_") ? TENANT_ADMIN : OWN;
		}
	}

	@Nonnull
	private static ActionRule ruleOf(final StaticEntityAction action) {
		switch (action) {
			case ENTITY_READ_DETAILS:
			case ENTITY_JOIN:
			case ENTITY_JOIN_REQUEST:
			case ENTITY_REMOVE_JOIN_REQUEST:
			case ENTITY_ACCEPT_INVITE:
			case ENTITY_RECOMMEND:
			case ENTITY_RECOMMEND_AS_TASK:
			case ENTITY_MEMBER_ADD_TO_RECOMMEND_LIST:
			case EVENT_ATTEND:
			case EVENT_DONT_ATTEND:
			case EVENT_MAYBE_ATTEND:
				return VIEW;
			case ENTITY_LEAVE:
			case ENTITY_INVITE:
			case EVENT_INVITE:
			case ENTITY_MEMBER_ADD_TO_INVITEE_LIST:
			case ENTITY_BECOME_VERSION_AUTHOR:
			case ENTITY_BECOME_VERSION_REVIEWER:
			case ENTITY_VERSION_EDIT_DRAFT:
				return PARTICIPATE;
			// Any entity action not listed above needs the item's admin.
			default:
				return MANAGE;
		}
	}
}
