/*
 * Carries what the component configuration tab needs: each component type with its position
 * settings, plus the caller's permissions. Type, name and visible tabs are passed straight to the
 * base class, unlike the models that derive them from an entity object. accept routes to the
 * visitor overload for this class.
 */
package de.braretix.onx.container.presentation.shared.model.entityedit;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Model for a entity editing comp configuration
 */
public class ComponentConfigurationEntityEditModel
      extends AbstractEntityEditModel {

   private static final long serialVersionUID = 1L;

   private ImmutableMap<ComponentType, ComponentPositionConfig> _allowedComponents;
   private ImmutableSet<Action> _permissions;

   /**
    * Leaves all fields null, so the Nonnull getters hold only after the full constructor has run.
    */
   @Deprecated
   public ComponentConfigurationEntityEditModel() {
   }

   @ParametersAreNonnullByDefault
   public ComponentConfigurationEntityEditModel(EntityType entityType,
         String entityName, ImmutableSet<Action> permissions,
         ImmutableMap<ComponentType, ComponentPositionConfig> allowedComponents,
         ImmutableSet<EditEntityHistoryTokenTabName> visibleTabs) {
      super(entityType, entityName, visibleTabs);
      _permissions = permissions;
      _allowedComponents = allowedComponents;
   }

   @Override
   public <T> T accept(Visitor<T> visitor) {
      return visitor.visit(this);
   }

   /**
    * Each component type maps to one position setting. The map is a Guava immutable type, so
    * callers cannot change the model through this getter.
    */
   @Nonnull
   public ImmutableMap<ComponentType, ComponentPositionConfig> getAllowedComponents() {
      return _allowedComponents;
   }

   @Nonnull
   public ImmutableSet<Action> getPermissions() {
      return _permissions;
   }

   @Override
   public String toString() {
      return superToStringHelper().add("allowedComponents", _allowedComponents)
            .add("permissions", _permissions).toString();
   }

}
