/*
 * Holds the entity type, name and visible tabs that all edit models share, and lets callers branch
 * on the concrete model through a visitor. Each of the five subclasses passes these three values
 * up through the constructor. Each implements accept by calling visit with itself, so overload
 * resolution picks the case for its own type. Subclasses build their toString from
 * superToStringHelper and append their own fields.
 */
package de.braretix.onx.container.presentation.shared.model.entityedit;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityType;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Base model for entity editing
 */
@ParametersAreNonnullByDefault
public abstract class AbstractEntityEditModel implements Serializable {

   private static final long serialVersionUID = 1L;

   private EntityType _entityType;
   private String _entityName;
   private ImmutableSet<EditEntityHistoryTokenTabName> _visibleTabs;

   /**
    * Leaves all three fields null, so the Nonnull getters hold only for instances made with the
    * other constructor.
    */
   @Deprecated
   public AbstractEntityEditModel() {
   }

   public AbstractEntityEditModel(EntityType entityType, String entityName,
         ImmutableSet<EditEntityHistoryTokenTabName> visibleTabs) {
      _entityType = entityType;
      _entityName = entityName;
      _visibleTabs = visibleTabs;
   }

   /**
    * The type of this entity.
    *
    * @return the entity type
    */
   @Nonnull
   public EntityType getEntityType() {
      return _entityType;
   }

   /**
    * The name of this entity.
    */
   @Nonnull
   public String getEntityName() {
      return _entityName;
   }

   @Nonnull
   public ImmutableSet<EditEntityHistoryTokenTabName> getVisibleTabs() {
      return _visibleTabs;
   }

   @Nonnull
   public abstract <T> T accept(Visitor<T> visitor);

   /**
    * Returns a helper that already holds the three shared fields and is named after the runtime
    * class, so subclasses append to it and call toString once.
    */
   @Nonnull
   protected MoreObjects.ToStringHelper superToStringHelper() {
      return MoreObjects.toStringHelper(this).add("visibleTabs", _visibleTabs)
            .add("entityName", _entityName).add("entityType", _entityType);
   }

   @Override
   public String toString() {
      return superToStringHelper().toString();
   }

   /**
    * Has one overload per concrete model. A new subclass needs a new overload here, which every
    * visitor must then implement.
    */
   @ParametersAreNonnullByDefault
   public interface Visitor<T> {

      @Nonnull
      T visit(BaseEntityEditModel entityEditModel);

      @Nonnull
      T visit(ComponentConfigurationEntityEditModel entityEditModel);

      @Nonnull
      T visit(ImageEntityEditModel entityEditModel);

      /**
       * Visit method for Members entity edit model
       *
       * @param membersEntityEditModel
       *           the model to visit
       * @return the result of the visit
       */
      @Nonnull
      public T visit(MemberEntityEditModel membersEntityEditModel);

      @Nonnull
      public T visit(PrivacyEntityEditModel privacyEntityModel);

   }

}
