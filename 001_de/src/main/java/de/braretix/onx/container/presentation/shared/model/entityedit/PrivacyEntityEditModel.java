/*
 * Carries the privacy tab state: the strings selected for each privacy type and the privacy
 * setting for each linked entity type. Like the component configuration model, it takes type and
 * name directly rather than deriving them from an entity object. Both collections are Guava
 * immutable types, so neither can be changed through this model once constructed.
 */
package de.braretix.onx.container.presentation.shared.model.entityedit;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;

import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntityLinkedEntityPrivacy;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Model for a entity editing privacy
 */
public class PrivacyEntityEditModel extends AbstractEntityEditModel {

   private static final long serialVersionUID = 1L;

   /**
    * A multimap keyed by privacy type, so one type can hold several selected strings.
    * BaseEntityEditModel holds a field of the same type and meaning.
    */
   private ImmutableSetMultimap<DBPrivacyType, String> _privacySelections;
   /**
    * Holds one privacy value per linked entity type, since an immutable map cannot hold two
    * entries for the same key.
    */
   private ImmutableMap<EntityType, DBEntityLinkedEntityPrivacy> _entityLinkedPrivacies;

   @Deprecated
   public PrivacyEntityEditModel() {
   }

   @ParametersAreNonnullByDefault
   public PrivacyEntityEditModel(EntityType entityType, String entityName,
         ImmutableSetMultimap<DBPrivacyType, String> privacySelections,
         ImmutableMap<EntityType, DBEntityLinkedEntityPrivacy> entityLinkedPrivacies,
         ImmutableSet<EditEntityHistoryTokenTabName> visibleTabs) {
      super(entityType, entityName, visibleTabs);
      _privacySelections = privacySelections;
      _entityLinkedPrivacies = entityLinkedPrivacies;
   }

   @Override
   public <T> T accept(Visitor<T> visitor) {
      return visitor.visit(this);
   }

   @Nonnull
   public ImmutableSetMultimap<DBPrivacyType, String> getPrivacySelections() {
      return _privacySelections;
   }

   @Nonnull
   public ImmutableMap<EntityType, DBEntityLinkedEntityPrivacy> getEntityLinkedPrivacies() {
      return _entityLinkedPrivacies;
   }

   @Override
   public String toString() {
      return superToStringHelper().add("privacySelections", _privacySelections)
            .add("entityLinkedPrivacies", _entityLinkedPrivacies).toString();
   }
}
