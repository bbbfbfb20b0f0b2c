/*
 * Pairs each member workflow migration option with a fixed EntityMemberRole, fixed at construction
 * and read back through getRole.
 */
package de.braretix.onx.container.presentation.shared;

import de.braretix.onx.container.shared.model.EntityMemberRole;

import javax.annotation.Nonnull;

public enum MemberWorkflowMigrationOption {
  MEMBER_TO_ATTENDEE(EntityMemberRole.EVENT_IS_ATTENDING),
  MEMBER_TO_UNDECIDED(EntityMemberRole.EVENT_IS_MAYBE_ATTENDING);

  private final EntityMemberRole _role;

  MemberWorkflowMigrationOption(@Nonnull EntityMemberRole role) {
    _role = role;
  }

  @Nonnull
  public EntityMemberRole getRole() {
    return _role;
  }

}
