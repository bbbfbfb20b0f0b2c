package de.braretix.onx.container.presentation.shared.model;

import com.google.common.base.MoreObjects;

import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * the model containing a person model and the visibility of the recommended
 * entity
 */
@ParametersAreNonnullByDefault
public class EntityRecommendationPersonModel implements Serializable {

   private static final long serialVersionUID = 1L;

   private PersonTeaserModel _personTeaserModel;
   private boolean _entityVisible;

   /**
    * Exists only for serialization frameworks; fields stay null, so getPersonTeaserModel can
    * return null despite its annotation when built this way.
    */
   @Deprecated
   public EntityRecommendationPersonModel() {
   }

   /**
    * Constructor.
    *
    * @param personTeaserModel
    *           the person model
    * @param entityVisible
    *           the visibility of the recommended entity
    */
   public EntityRecommendationPersonModel(PersonTeaserModel personTeaserModel,
         boolean entityVisible) {
      // The model is stored as given, with no copy or null check; the class-level nonnull default
      // is only an annotation.
      _personTeaserModel = personTeaserModel;
      _entityVisible = entityVisible;
   }

   /**
    * @return true if the recommended entity is visible to the person
    */
   public boolean isEntityVisible() {
      return _entityVisible;
   }

   /**
    * @return the person model
    */
   @Nonnull
   public PersonTeaserModel getPersonTeaserModel() {
      return _personTeaserModel;
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
            .add("personTeaserModel", _personTeaserModel)
            .add("entityVisible", _entityVisible).toString();
   }

}
