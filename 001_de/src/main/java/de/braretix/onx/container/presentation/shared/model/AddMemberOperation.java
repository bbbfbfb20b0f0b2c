/*
 * Names five ways of adding a member and dispatches each constant to its own method on a
 * caller-supplied visitor, so callers get a typed result per case without a switch. A new constant
 * needs a new visitor method, which every visitor must then implement.
 */
package de.braretix.onx.container.presentation.shared.model;

import javax.annotation.Nonnull;

/**
 * An operation to add members.
 */
public enum AddMemberOperation {

   MEMBER {
      @Override
      public <R> R accept(Visitor<R> v) {
         return v.visitMember();
      }
   },
   WAITING_LIST {
      @Override
      public <R> R accept(Visitor<R> v) {
         return v.visitWaitingList();
      }
   },
   ATTENDING {
      @Override
      public <R> R accept(Visitor<R> v) {
         return v.visitAttending();
      }
   },
   MAYBE_ATTENDING {
      @Override
      public <R> R accept(Visitor<R> v) {
         return v.visitMaybeAttending();
      }
   },
   NOT_ATTENDING {
      @Override
      public <R> R accept(Visitor<R> v) {
         return v.visitNotAttending();
      }
   };

   /**
    * Each constant overrides this with a single call to its matching visit method and returns that
    * result unchanged.
    */
   @Nonnull
   public abstract <R> R accept(@Nonnull Visitor<R> v);

   public interface Visitor<R> {

      @Nonnull
      public R visitMember();

      @Nonnull
      public R visitWaitingList();

      @Nonnull
      public R visitAttending();

      @Nonnull
      public R visitMaybeAttending();

      @Nonnull
      public R visitNotAttending();
   }
}
