/*
 * One node of a lazily loaded entity tree, shown as a list item with an icon, a name label that
 * links to the entity when it is visible, a chevron toggle and a list of child nodes. Each node
 * mirrors an EntityTreeItem model node and keeps one widget per model child. It also registers
 * itself in the container's entity-id index, so the container can find every occurrence of an
 * entity. Expanding fetches direct children from the server the first time and reuses the merged
 * model after that. Collapsing hides every child except those on the fixed tree.
 */
package de.braretix.onx.hierarchy.presentation.client.ui;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.github.gwtbootstrap.client.ui.base.ListItem;
import com.github.gwtbootstrap.client.ui.base.UnorderedList;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.components.presentation.client.ui.AnchorPanel;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.client.EntityUtils;
import de.braretix.onx.container.presentation.client.PreviewPopupUtil;
import de.braretix.onx.container.presentation.client.ui.EntityIconCreator;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.hierarchy.shared.model.EntityTreeItemData;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

final class DynamicEntityTreeItem extends Composite {

  private static final DynamicEntityTreeItemUIBinder UI_BINDER = GWT.create(DynamicEntityTreeItemUIBinder.class);

  @UiField
  UnorderedList _childPanels;

  @UiField(provided = true)
  Panel _itemWidget;

  @UiField(provided = true)
  Widget _icon;

  @UiField
  Label _label;

  @UiField
  ListItem _listItem;

  @UiField
  JCIconOnlyAnchor _openCloseIcon;

  /**
   * Model node shown by this item; its child set grows as children are loaded or merged in.
   */
  final EntityTreeItem _treeItem;
  final DynamicEntityTreeItem _parentItem;
  /**
   * Number of children currently shown; the container decrements it when it hides a deselected
   * child.
   */
  int _expandedChildItemCount;

  /**
   * Child widgets keyed by model node, so a rebuild reuses existing widgets instead of creating
   * and re-registering new ones.
   */
  private final LinkedHashMap<EntityTreeItem, DynamicEntityTreeItem> _childItems = Maps.newLinkedHashMap();

  private boolean _expanded = false;

  /**
   * True while a child request is outstanding; toggle clicks are ignored meanwhile.
   */
  private boolean _loading = false;

  /**
   * Whether the node has children beyond those forced visible by the fixed tree; without such
   * children there is nothing to toggle.
   */
  private boolean _openCloseIconAvailable = false;

  private final DynamicEntityTreeWidget _container;

  DynamicEntityTreeItem(
      @Nonnull final DynamicEntityTreeWidget container,
      @Nullable final DynamicEntityTreeItem parentItem,
      final EntityTreeItem myTreeItem) {
    _container = container;
    _treeItem = myTreeItem;
    _parentItem = parentItem;
    // Each occurrence of the same entity adds its own entry to the index.
    container._itemsByEntityId.put(myTreeItem.getId(), this);

    EntityTreeItemData itemData = _treeItem.getData();
    EntityInfo entity = itemData.getEntity();
    _icon = EntityIconCreator.DEFAULT.create(entity);
    _itemWidget = createItemWidget(itemData);

    initWidget(UI_BINDER.createAndBindUi(this));

    _label.setText(EntityUtils.getStartAtNamePrefix(entity) + entity.getName());
    _itemWidget.setTitle(entity.getName());

    // Builds widgets for children already in the model and hides the non-fixed ones. The toggle
    // stays hidden until the last call, because the availability flag starts false.
    buildChildItem();
    setExpanded(false);
    updateOpenCloseIconVisibility();
  }

  @UiHandler("_openCloseIcon")
  void onOpenIconClick(@Nonnull ClickEvent e) {
    if (_openCloseIconAvailable && !_loading) {
      setExpanded(!_expanded);
    }
  }

  @Nonnull
  private static Panel createItemWidget(final EntityTreeItemData itemData) {
    if (itemData.getEntity().isVisible()) {
      final AnchorPanel link = new AnchorPanel();
      link.setTargetHistoryToken(EntityOverviewHandler.token(itemData.getEntity().getId()));
      PreviewPopupUtil.attachEntityPreviewPopup(link, itemData.getEntity().getId());
      return link;
    } else {
      return new FlowPanel();
    }
  }

  /**
   * Example: a node reporting 5 children, 2 of them loaded and on the fixed tree, gets a toggle.
   * With all 5 shown it counts as expanded; otherwise its non-fixed children are hidden again.
   * Only loaded children are checked, while the total is the server-reported count.
   */
  void updateOpenCloseIconVisibility() {
    int fixedChildrenCount = 0;
    if (!CollectionUtil.isEmpty(_treeItem.getChildren())) {
      for (EntityTreeItem child : _treeItem.getChildren()) {
        if (isPartOfFixedTree(child)) {
          fixedChildrenCount++;
        }
      }
    }
    _openCloseIconAvailable = _treeItem.getChildCount() > fixedChildrenCount;
    if (_openCloseIconAvailable) {
      // The node counts as expanded only when all of its children are shown.
      _expanded = _expandedChildItemCount >= _treeItem.getChildCount();
      if (!_expanded) {
        contractAll();
      }
    }
    setOpenStyle();
  }

  /**
   * Re-adds every child widget in the model's sort order, which puts newly merged children in
   * place; existing widgets are reused from the map.
   */
  void buildChildItem() {
    _childPanels.clear();
    for (EntityTreeItem e : _treeItem.getChildren()) {
      DynamicEntityTreeItem item = _childItems.get(e);
      if (item == null) {
        item = new DynamicEntityTreeItem(_container, this, e);
        _childItems.put(e, item);
      }
      _childPanels.add(item);
    }
  }

  /**
   * Resets the shown count before either branch recounts it. Children are fetched only once: after
   * a successful load the model is marked loaded, and later expansions rebuild from it. The toggle
   * is hidden and clicks are blocked until the callback runs; on failure, setOpenStyle restores
   * the toggle.
   */
  private void setExpanded(boolean expanded) {
    _expandedChildItemCount = 0;
    if (!expanded) {
      contractAll();
    } else {
      if (_treeItem.isChildLoaded()) {
        buildChildItem();
        expandAll();
      } else {
        _loading = true;
        _openCloseIcon.setVisible(false);

        EntityMediator.getInstance()
                      .getDirectChildEntityTree(_treeItem.getId(), _container._treeEntityTypes, new ErrorHandlingAsyncCallback<ImmutableList<EntityTreeItemData>>() {
                        @Override
                        public void handleSuccess(final ImmutableList<EntityTreeItemData> result) {
                          _treeItem.addAllLoadedChilds(result);
                          _loading = false;
                          buildChildItem();
                          expandAll();
                        }

                        @Override
                        public void handleFailure(final Throwable caught) {
                          _loading = false;
                          setOpenStyle();
                          super.handleFailure(caught);
                        }
                      });
      }
    }
  }

  /**
   * Fixed-tree children stay visible and count as shown, so a collapsed node still displays the
   * path to fixed or current items.
   */
  private void contractAll() {
    _expanded = false;
    _expandedChildItemCount = 0;
    for (EntityTreeItem e : _treeItem.getChildren()) {
      DynamicEntityTreeItem i = _childItems.get(e);
      if (i != null) {
        if (!i.isPartOfFixedTree()) {
          i.setVisible(false);
        } else {
          i.setVisible(true);
          _expandedChildItemCount++;
        }
      }
    }
    setOpenStyle();
  }

  boolean isPartOfFixedTree() {
    return isPartOfFixedTree(_treeItem);
  }

  /**
   * A node is on the fixed tree when it, or any descendant already in the model, is a fixed item
   * or the current layout entity.
   */
  private boolean isPartOfFixedTree(@Nonnull final EntityTreeItem treeItem) {
    if (_container._fixedItems.contains(treeItem.getId())) {
      return true;
    } else if (Objects.equal(EntityMediator.getInstance().getCurrentLayoutEntityId(), treeItem.getId())) {
      return true;
    } else {
      for (EntityTreeItem child : treeItem.getChildren()) {
        if (isPartOfFixedTree(child)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Counts only children that already have a widget.
   */
  private void expandAll() {
    _expanded = true;
    _expandedChildItemCount = 0;
    setOpenStyle();
    for (EntityTreeItem e : _treeItem.getChildren()) {
      DynamicEntityTreeItem i = _childItems.get(e);
      if (i != null) {
        i.setVisible(true);
        _expandedChildItemCount++;
      }
    }
  }

  private void setOpenStyle() {
    _openCloseIcon.setVisible(_openCloseIconAvailable);
    _openCloseIcon.setIcon(_expanded ? IconType.CHEVRON_DOWN : IconType.CHEVRON_RIGHT);
  }

  public DynamicEntityTreeItem getParentItem() {
    return _parentItem;
  }

  /**
   * Returns the live map; the container reads it to find child widgets.
   */
  public Map<EntityTreeItem, DynamicEntityTreeItem> getChildItems() {
    return _childItems;
  }

  @UiTemplate("templates/DynamicEntityTreeItem.ui.xml")
  interface DynamicEntityTreeItemUIBinder extends UiBinder<ListItem, DynamicEntityTreeItem> {}
}
