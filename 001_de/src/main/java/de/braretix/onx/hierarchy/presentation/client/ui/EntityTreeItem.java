/*
 * Client-side model node of the entity tree, built recursively from server data. Children are kept
 * in a set sorted by localized lowercase name and then by entity id. Equality follows that order,
 * so two items with equal name and id count as duplicates, and merging the same data twice adds
 * nothing. The child count comes from the server data and can exceed the number of children held;
 * the loaded flag is set only once a direct-children response has been added.
 */
package de.braretix.onx.hierarchy.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.hierarchy.shared.model.EntityTreeItemData;

import java.util.TreeSet;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * Wrapper class for {@link EntityTreeItemData}
 */
public class EntityTreeItem implements Comparable<EntityTreeItem> {

   /**
    * Items with equal names are ordered by their entity id as a number, which keeps different
    * entities with the same name from collapsing into one set entry.
    */
   public static final Ordering<EntityTreeItem> ORDER = Ordering.from(I18nMediator.LOCALIZED_MESSAGES.localizedComparator()).onResultOf(new Function<EntityTreeItem, String>() {
      @Override
      public String apply(final EntityTreeItem input) {
         return input != null ? input.getLowercaseName() : null;
      }
   }).compound(Ordering.natural().nullsLast().onResultOf(GlobalId.TO_LONG).onResultOf(new Function<EntityTreeItem, EntityId>() {
      @Override
      public EntityId apply(final EntityTreeItem input) {
         return input != null ? input.getId() : null;
      }
   }));

   private final EntityTreeItemData _data;

   private final TreeSet<EntityTreeItem> _children = new TreeSet<EntityTreeItem>();

   /**
    * Stays false for children that came with the initial data; only a loaded response marks the
    * direct children as complete.
    */
   private boolean _childLoaded;

   public EntityTreeItem(final EntityTreeItemData data) {
      _data = data;
      addAllChilds(_data.getChilds());
      _childLoaded = false;
   }

   public String getName() {
      return _data.getEntity().getName();
   }

   @CheckForNull
   private String getLowercaseName() {
      String name = getName();
      return name != null ? name.toLowerCase() : null;
   }

   public int getChildCount() {
      return _data.getChildCount();
   }

   /**
    * Hashes the same id and lowercase name that the ordering compares.
    */
   @Override
   public int hashCode() {

      return Objects.hashCode(getId(), getLowercaseName());
   }

   @Override
   public boolean equals(final Object obj) {
      return this == obj || obj != null && obj instanceof EntityTreeItem && this.compareTo((EntityTreeItem) obj) == 0;
   }

   @Override
   public int compareTo(final EntityTreeItem o) {
      return ORDER.compare(this, o);
   }

   public void addChild(@Nonnull final EntityTreeItem i) {
      _children.add(i);
   }

   private void addAllChilds(@Nonnull final Iterable<EntityTreeItemData> childData) {
      for (EntityTreeItemData data : childData) {
         addChild(new EntityTreeItem(data));
      }
   }

   /**
    * Live set: additions through it or through addChild change this node directly.
    */
   @Nonnull
   public TreeSet<EntityTreeItem> getChildren() {
      return _children;
   }

   public boolean isChildLoaded() {
      return _childLoaded;
   }

   public EntityTreeItemData getData() {
      return _data;
   }

   public EntityId getId() {
      return _data.getEntity().getId();
   }
   
   public void addAllLoadedChilds(ImmutableList<EntityTreeItemData> result){
      addAllChilds(result);
      _childLoaded=true;
   }

}
