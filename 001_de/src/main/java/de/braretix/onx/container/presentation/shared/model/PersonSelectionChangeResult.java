package de.braretix.onx.container.presentation.shared.model;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.container.shared.model.PersonDetails;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * A selection change result.
 */
public final class PersonSelectionChangeResult implements Serializable {

   private static final long serialVersionUID = 1L;

   private ImmutableSet<Person> _completeResult;
   private ListAndCount<PersonDetails> _shownResult;

   /**
    * Serialization-only constructor; both results stay null until the fields are filled by
    * deserialization.
    */
   @Deprecated
   public PersonSelectionChangeResult() {
   }

   /**
    * constructor.
    * 
    * @param completeResult
    *           the complete result (unselected plus selected)
    * @param shownResult
    *           the shown result
    */
   public PersonSelectionChangeResult(@Nonnull ImmutableSet<Person> completeResult,
         @Nonnull ListAndCount<PersonDetails> shownResult) {
      // Stored without checks or copying; callers keep both arguments non-null for the getters'
      // contracts.
      _completeResult = completeResult;
      _shownResult = shownResult;
   }

   /**
    * The complete result. That is all persons, including selected and
    * unselected.
    * 
    * @return the result
    */
   @Nonnull
   public ImmutableSet<Person> getCompleteResult() {
      return _completeResult;
   }

   /**
    * The shown result.
    * 
    * @return the result
    */
   @Nonnull
   public ListAndCount<PersonDetails> getShownResult() {
      return _shownResult;
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
            .add("completeResult", _completeResult)
            .add("shownResult", _shownResult).toString();
   }
}
