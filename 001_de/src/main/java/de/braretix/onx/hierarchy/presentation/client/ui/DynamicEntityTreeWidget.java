/*
 * Builds a set of root tree nodes inside a supplied widget list and reveals entities when they are
 * selected. The constructor creates one root node per top-level item, in sorted order. Selecting
 * an entity that has no node yet fetches its path of parent nodes and merges that subtree into the
 * existing model and widgets. It then re-adds the roots or child panels that gained entries and
 * reveals the entity. Nodes read the fixed items, entity types and entity-id index from this
 * object directly, and deselection adjusts their shown-child counts.
 */
package de.braretix.onx.hierarchy.presentation.client.ui;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.components.presentation.client.ui.WidgetList;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.hierarchy.shared.model.EntityTreeData;
import de.braretix.onx.hierarchy.shared.model.EntityTreeItemData;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class DynamicEntityTreeWidget {
   
   /**
    * Several nodes may show the same entity, so an id maps to every node for it; nodes add
    * themselves when constructed.
    */
   final LinkedListMultimap<EntityId, DynamicEntityTreeItem> _itemsByEntityId = LinkedListMultimap.create();

   final ImmutableSet<EntityType> _treeEntityTypes;

   final ImmutableSet<EntityId> _fixedItems;

   private EntityId _currentSelectedEntityId;

   /**
    * Sorted by the items' name-then-id order, which sets the order in which roots appear.
    */
   private final Set<EntityTreeItem> _rootEntityTreeItems = Sets.newTreeSet();

   private final Map<EntityTreeItem, DynamicEntityTreeItem> _rootItems = Maps.newHashMap();

   private final WidgetList _content;

   /**
    * Deferred-rebuild state, filled by addTreeIfNotExists and consumed by rebuild.
    */
   private boolean _rootNeedsRebuild = false;

   private final Set<DynamicEntityTreeItem> _itemsToRebuild = Sets.newHashSet();

   public DynamicEntityTreeWidget(@Nonnull final EntityTreeData entityTreeData, @Nonnull final WidgetList content) {
      _treeEntityTypes = entityTreeData.getEntityTypes();
      _fixedItems = entityTreeData.getFixedItems();
      _content = content;

      content.clear();

      ImmutableList<EntityTreeItemData> initialTree = entityTreeData.getChildTree();
      if (CollectionUtil.isEmpty(initialTree)) {
         return;
      }

      for (EntityTreeItemData data : initialTree) {
         _rootEntityTreeItems.add(new EntityTreeItem(data));
      }

      for (EntityTreeItem e : _rootEntityTreeItems) {
         final DynamicEntityTreeItem item = new DynamicEntityTreeItem(this, null, e);
         _rootItems.put(e, item);
         _content.add(item);
      }

   }

   /**
    * Root widgets are re-added only when a new root was merged, so changes limited to children do
    * not redraw the whole list.
    */
   private void rebuild() {
      if (_rootNeedsRebuild) {
         _content.clear();
         for (EntityTreeItem e : _rootEntityTreeItems) {
            _content.add(_rootItems.get(e));
         }
      }
      _rootNeedsRebuild = false;
      for (DynamicEntityTreeItem item : _itemsToRebuild) {
         item.buildChildItem();
      }
      _itemsToRebuild.clear();

   }

   /**
    * Walks the fetched subtree top-down, reusing any node that already exists and creating only
    * missing ones. Example: in a fetched path A, B, C where A exists but B does not, B is added to
    * A's model and widgets. B's new widget already builds C from B's model children, so the
    * recursion into C finds it and creates nothing.
    */
   private void addTreeIfNotExists(@Nullable final DynamicEntityTreeItem parentItem, final EntityTreeItem entityTreeItem) {

      DynamicEntityTreeItem item;

      if (parentItem == null) {
         item = _rootItems.get(entityTreeItem);
         if (item == null) {
            _rootNeedsRebuild = true;
            _rootEntityTreeItems.add(entityTreeItem);
            item = new DynamicEntityTreeItem(this, null, entityTreeItem);
            _rootItems.put(entityTreeItem, item);
         }
      } else {
         item = parentItem.getChildItems().get(entityTreeItem);
         if (item == null) {
            _itemsToRebuild.add(parentItem);
            parentItem._treeItem.addChild(entityTreeItem);
            // creates the widget item for the newly added child
            parentItem.buildChildItem();
            item = parentItem.getChildItems().get(entityTreeItem);
         }
      }

      assert item != null;
      for (EntityTreeItem child : entityTreeItem.getChildren()) {
         addTreeIfNotExists(item, child);
      }

   }

   /**
    * The response is applied only if the same id is still selected, so a selection made later,
    * during the request, is not overridden.
    */
   public void selectEntityId(@Nullable final EntityId id) {

      if (_currentSelectedEntityId != null) {
         deselectEntityId(_currentSelectedEntityId);
      }

      _currentSelectedEntityId = id;

      if (id != null) {
         List<DynamicEntityTreeItem> list = _itemsByEntityId.get(id);
         if (!CollectionUtil.isEmpty(list)) {
            selectItem(list);
         } else {
            EntityMediator.getInstance().getEntityTreeWithParentNodeByEntityId(id, _treeEntityTypes, new ErrorHandlingAsyncCallback<ImmutableList<EntityTreeItemData>>() {

               @Override
               public void handleSuccess(final ImmutableList<EntityTreeItemData> result) {
                  for (EntityTreeItemData d : result) {
                     addTreeIfNotExists(null, new EntityTreeItem(d));
                  }

                  rebuild();

                  List<DynamicEntityTreeItem> l = _itemsByEntityId.get(id);
                  if (id.equals(_currentSelectedEntityId) && !CollectionUtil.isEmpty(l)) {
                     selectItem(l);
                  }
               }
            });
         }
      }

   }

   /**
    * Makes every occurrence visible together with all its ancestors, and each ancestor recomputes
    * its toggle and expanded state.
    */
   private void selectItem(final List<DynamicEntityTreeItem> items) {
      for (DynamicEntityTreeItem item : items) {
         item.setVisible(true);
         DynamicEntityTreeItem parent = item.getParentItem();
         while (parent != null) {
            parent.setVisible(true);
            parent.updateOpenCloseIconVisibility();
            parent = parent.getParentItem();
         }
      }
   }

   /**
    * A hidden non-fixed item had been counted as shown by its parent, so that count drops by one;
    * fixed-tree items stay visible.
    */
   private void deselectEntityId(final EntityId id) {
      List<DynamicEntityTreeItem> list = _itemsByEntityId.get(id);
      if (list != null) {
         for (DynamicEntityTreeItem i : list) {
            boolean partOfFixedTree = i.isPartOfFixedTree();
            i.setVisible(partOfFixedTree);
            DynamicEntityTreeItem parent = i._parentItem;
            if (!partOfFixedTree && parent != null) {
               parent._expandedChildItemCount--;
            }

            while (parent != null) {
               parent.updateOpenCloseIconVisibility();
               parent = parent._parentItem;
            }
         }
      }
   }
}
