package de.braretix.onx.container.presentation.shared.model;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.shared.model.MyMemberStatus;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The result of an event membership change.
 */
public final class EventMembershipChangeResult implements Serializable {

   private static final long serialVersionUID = 1L;

   private ImmutableSet<Action> _actions;
   private MyMemberStatus _memberStatus;

   /**
    * Kept for serialization only; an instance built this way has null actions and member status,
    * breaking the nonnull getters.
    */
   @Deprecated
   public EventMembershipChangeResult() {
   }

   /**
    * Constructor.
    *
    * @param actions
    *           the allowed actions
    * @param memberStatus
    *           the member status
    */
   public EventMembershipChangeResult(@Nonnull ImmutableSet<Action> actions,
         @Nonnull MyMemberStatus memberStatus) {
      // Both values are stored without checks, so callers must pass non-null arguments to honour
      // the getter annotations.
      _actions = actions;
      _memberStatus = memberStatus;
   }

   /**
    * The allowed actions.
    *
    * @return the actions
    */
   @Nonnull
   public ImmutableSet<Action> getActions() {
      return _actions;
   }

   /**
    * The updated member status.
    *
    * @return the member status
    */
   @Nonnull
   public MyMemberStatus getMemberStatus() {
      return _memberStatus;
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this).add("actions", _actions)
            .add("memberStatus", _memberStatus).toString();
   }
}
