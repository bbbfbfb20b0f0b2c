package de.braretix.connect.api.person.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The contact status between two persons and the actions the caller may take from it. As request body only the status is read.
 */
@ParametersAreNonnullByDefault
public class ContactStatusHolder {
  /**
   * Allowed actions are ignored when the holder is read as a request body.
   */
  private final ContactStatus _contactStatus;
  private final ImmutableSet<ProfileAction> _allowedActions;

  @JsonCreator
  public ContactStatusHolder(@JsonProperty("contactStatus") final ContactStatus contactStatus,
                             @JsonProperty("allowedActions") @Nullable final Set<ProfileAction> allowedActions) {
    _contactStatus = contactStatus;
    // A missing allowedActions field gives an empty set. A given set is copied, so later changes
    // to it do not reach this holder. A null element makes the copy throw.
    _allowedActions = allowedActions == null ? ImmutableSet.of() : ImmutableSet.copyOf(allowedActions);
  }

  @Nonnull
  public ContactStatus getContactStatus() {
    return _contactStatus;
  }

  @Nonnull
  public ImmutableSet<ProfileAction> getAllowedActions() {
    return _allowedActions;
  }
}
