/*
 * Carries the full edit state of a stored entity: the entity itself, its linked entities, privacy
 * selections, the caller's permissions and an optional tenant name. Type and name for the base
 * class are read from the entity rather than passed in, so they always match it. Only the tenant
 * name has a setter; the other fields are fixed once constructed.
 */
package de.braretix.onx.container.presentation.shared.model.entityedit;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Model for a entity editing
 */
public class BaseEntityEditModel extends AbstractEntityEditModel {

   private static final long serialVersionUID = 1L;

   private DBEntity _entity;
   private ImmutableList<EntityInfo> _linkedEntities;
   private ImmutableSetMultimap<DBPrivacyType, String> _privacySelections;
   private ImmutableSet<Action> _permissions;
   private String _tenantName;

   /**
    * Leaves every field null, the inherited ones included.
    */
   @Deprecated
   public BaseEntityEditModel() {
   }

   /**
    * Constructor
    *
    * @param tenantName
    *           the tenant name, may be null
    */
   @ParametersAreNonnullByDefault
   public BaseEntityEditModel(DBEntity entity,
         ImmutableList<EntityInfo> linkedEntities,
         ImmutableSet<Action> permissions,
         ImmutableSetMultimap<DBPrivacyType, String> privacySelections,
         ImmutableSet<EditEntityHistoryTokenTabName> visibleTabs,
         @Nullable String tenantName) {
      // The entity must be non-null here, since its type and name are read before anything is
      // stored.
      super(entity.getType(), entity.getName(), visibleTabs);
      _entity = entity;
      _linkedEntities = linkedEntities;
      _permissions = permissions;
      _privacySelections = privacySelections;
      _tenantName = tenantName;
   }

   @Override
   public <T> T accept(Visitor<T> visitor) {
      return visitor.visit(this);
   }

   @Nonnull
   public DBEntity getDBEntity() {
      return _entity;
   }

   @Nonnull
   public ImmutableList<EntityInfo> getLinkedEntities() {
      return _linkedEntities;
   }

   /**
    * Maps each privacy type to the set of strings selected for it. Asking the Guava multimap for a
    * type with no selection gives an empty set, not null.
    */
   @Nonnull
   public ImmutableSetMultimap<DBPrivacyType, String> getPrivacySelections() {
      return _privacySelections;
   }

   @Nonnull
   public ImmutableSet<Action> getPermissions() {
      return _permissions;
   }

   /**
    * May return null, because the constructor accepts a null tenant name.
    */
   public String getTenantName() {
      return _tenantName;
   }

   /**
    * Replaces the tenant name after construction; it is the only field a setter can change.
    */
   public void setTenanwtName(String tenantName) {
      _tenantName = tenantName;
   }

   /**
    * Appends the tenant name even when it is null, and the Guava helper then prints it as null.
    */
   @Override
   public String toString() {
      return superToStringHelper().add("entity", _entity)
            .add("linkedEntities", _linkedEntities)
            .add("privacySelections", _privacySelections)
            .add("permissions", _permissions).add("tenantName", _tenantName)
            .toString();
   }

   /**
    * Never set: it names the key type of the privacy selections for GWT RPC, which sends only the types that fields
    * of the models name (the keys of a Guava multimap are held in no field), here and in {@link PrivacyEntityEditModel}.
    */
   @SuppressWarnings("unused")
   private DBPrivacyType _privacySelectionKeyType;
}
