/*
 * Lists the options a profile view can offer, each tied to an optional Action. TO_ACTION converts
 * options to their actions through getAction, and ALL holds every constant for callers needing the
 * full set.
 */
package de.braretix.onx.person.presentation.shared.model;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.util.shared.NullPermeableFunction;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public enum ProfileOption {
    /**
     * A null action means the option has no StaticAction of its own. START_CHAT, ACCEPT_INVITATION
     * and DECLINE_INVITATION all take this path.
     */
    START_CHAT(null),
    ADD_CONTACT(StaticAction.PERSON_ADD_CONTACT),
    REMOVE_INVITATION(StaticAction.PERSON_REMOVE_INVITATION),
    REMOVE_CONTACT(StaticAction.PERSON_REMOVE_CONTACT),
    EDIT_ACCOUNT_SETTINGS(StaticAction.PROFILE_MODIFY_ACCOUNT_SETTINGS),
    ADMIN_BLOCK_PROFILE(StaticAction.PERSON_BLOCK),
    ADMIN_ACTIVATE_PROFILE(StaticAction.PERSON_ACTIVATE),
    ADMIN_DELETE_WITHOUT_PASSWORD(StaticAction.ADMIN_PERSON_DELETE_WITHOUT_PASSWORD),
    ACCEPT_INVITATION(null),
    DECLINE_INVITATION(null),;

    private final Action _action;

    ProfileOption(@Nullable Action action) {
        _action = action;
    }

    @CheckForNull
    public Action getAction() {
        return _action;
    }

    /**
     * Applying this to START_CHAT, ACCEPT_INVITATION or DECLINE_INVITATION yields null, so mapped
     * collections may contain nulls.
     */
    public static final Function<ProfileOption, Action> TO_ACTION =
            new NullPermeableFunction<ProfileOption, Action>() {
                @Override
                public Action applySafe(ProfileOption option) {
                    return option.getAction();
                }
            };
    /**
     * Guava's ImmutableSet keeps insertion order, so iteration follows declaration order across
     * all ten constants.
     */
    public static final ImmutableSet<ProfileOption> ALL = ImmutableSet.copyOf(values());
}
