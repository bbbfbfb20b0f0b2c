/*
 * Coordinates a multi-section wiki component: it builds the view, a view-as-role selector, a table
 * of contents and one section presenter per section of the client model, and keeps them in step.
 * Editing starts through onEdit, which takes a lock and puts every section into content editing.
 * Moving, deleting and adding sections change the shared presenter list and then rebuild the TOC
 * and the per-section actions from it. onSave sends all sections to the controller and, on
 * success, swaps in the returned model and resets the presenters from it. onCancel resets them
 * from the unchanged model, and a role change or closing fullscreen reloads the wiki from the
 * controller.
 */
package de.braretix.onx.multiwiki.presentation.client.ui.presenters;

import com.ellebex.toro.client.event.GlobalEventManager;
import com.ellebex.toro.client.mediator.HistoryManager;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AcceptsOneWidget;

import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.FullscreenView;
import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.common.presentation.client.ui.editor.ButtonBarView;
import de.braretix.onx.common.presentation.client.ui.editor.EditorClientFactory;
import de.braretix.onx.common.presentation.client.ui.editor.LockHandler;
import de.braretix.onx.common.presentation.client.ui.editor.LockOwner;
import de.braretix.onx.common.shared.model.AuthorityModel;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.model.component.StaticComponentType;
import de.braretix.onx.common.shared.util.Runnables2;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.Identifiables;
import de.braretix.onx.multiwiki.presentation.client.MultiWikiComponentFactory;
import de.braretix.onx.multiwiki.presentation.client.MultiWikiRoleSelectedEvent;
import de.braretix.onx.multiwiki.presentation.client.MultiWikiVersionChangedEvent;
import de.braretix.onx.multiwiki.presentation.client.ui.views.MultiWikiView;
import de.braretix.onx.multiwiki.presentation.shared.MultiWikiControllerAsync;
import de.braretix.onx.multiwiki.shared.i18n.MultiWikiMessages;
import de.braretix.onx.multiwiki.shared.model.MultiWikiClientModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionChangedEditModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionClientModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionEditModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionId;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionUnchangedEditModel;
import de.braretix.onx.util.shared.NullPermeableFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MultiWikiPresenter implements MultiWikiView.Presenter, MultiWikiEditorPresenter.EditHandler,
    ButtonBarView.Presenter, MultiWikiTOCPresenter.ScrollHandler,
    MultiWikiViewAsRolePresenter.ViewAsRoleChangeHandler, FullscreenView.OnFullscreenClosedCallback {
  /**
   * Position of the wiki edit link.
   */
  private static final int MULTI_WIKI_EDIT_LINK_POS = 1;
  /**
   * Turns a section's edit model into a client model for the TOC. A changed section gets a new
   * model tagged with the current wiki version. An unchanged one is looked up by id among the
   * loaded sections, and Iterables.find throws NoSuchElementException if no section has that id.
   */
  private final MultiWikiSectionEditModel.MultiWikiSectionEditModelVisitor<MultiWikiSectionClientModel> _editModelConverter =
      new MultiWikiSectionEditModel.MultiWikiSectionEditModelVisitor<MultiWikiSectionClientModel>() {

    @Override
    public MultiWikiSectionClientModel visit(MultiWikiSectionChangedEditModel editModel) {
      return new MultiWikiSectionClientModel(
          editModel.getId(), editModel.getHeadline(), editModel.getText(),
          editModel.getSelectedRolesAllowedToRead(), MultiWikiPresenter.this._wiki.getVersionId());
    }

    @Override
    public MultiWikiSectionClientModel visit(MultiWikiSectionUnchangedEditModel editModel) {
      return Iterables.find(MultiWikiPresenter.this._wiki.getSections(),
          Identifiables.idEquals(editModel.getId()));
    }
  };
  private final MultiWikiComponentFactory _componentFactory;
  private final EntityConstants _entityConstants;
  private final EventManager _eventManager;
  private final MultiWikiControllerAsync _controller;
  private MultiWikiClientModel _wiki;
  private final String _toolbar;
  private final LockHandler _lockHandler;
  private final MultiWikiView _view;
  private final MultiWikiViewAsRolePresenter _viewAsRolePresenter;
  private final MultiWikiTOCPresenter _tocPresenter;
  /**
   * Display order of the sections: widgets are added in this order, onSave sends edit models in
   * this order, and refreshTOC rebuilds the TOC from it.
   */
  private final List<MultiWikiSectionPresenter> _sectionPresenters =
      new ArrayList<MultiWikiSectionPresenter>();
  private final ButtonBarView _buttonBarView;
  /**
   * the role, this user wants to view this component as.
   */
  private String _viewAsRole = null;
  private final EntityId _parentId;
  private final GlobalEventManager _globalEventManager;
  private final MultiWikiMessages _multiWikiMessages;
  /**
   * Indicates whether the move of a section is in progress. If true, the wiki's
   * content can't be cleared and reloaded.
   */
  private boolean _moveSectionInProgress = false;

  /**
   * The view must exist before the role selector and TOC are shown in its containers. Section
   * presenters come last because they are placed in the view's sections container. The edit link
   * is rendered only with save permission.
   */
  public MultiWikiPresenter(MultiWikiComponentFactory componentFactory,
      EntityConstants entityConstants, MultiWikiControllerAsync controller,
      EditorClientFactory editorFactory, MultiWikiClientModel wiki, EntityId parentId,
      String toolbar, boolean browserSearchEnabled,
      HistoryManager historyManager, GlobalEventManager globalEventManager, MultiWikiMessages i18n) {
    _componentFactory = componentFactory;
    _entityConstants = entityConstants;
    _eventManager = _componentFactory.eventManager();
    _controller = controller;
    _wiki = wiki;
    _toolbar = toolbar;
    _globalEventManager = globalEventManager;
    _lockHandler = new LockHandler(editorFactory.lockManager(), LockOwner.MULTI_WIKI_COMPONENT);

    _view = _componentFactory.multiWikiView(this, browserSearchEnabled);

    // Taken from the model, so a later reloadView, such as after fullscreen closes, asks for the
    // same role again.
    _viewAsRole = _wiki.getViewedAsRole();
    _viewAsRolePresenter = _componentFactory.viewAsRolePresenter(this);
    _viewAsRolePresenter.init(
        FluentIterable.from(_wiki.getRolesForViewAs()).transform(AuthorityModel.TO_NAME).toSet(),
        _wiki.getViewedAsRole());
    _viewAsRolePresenter.showIn(_view.getViewAsContainer());

    _tocPresenter = _componentFactory.tocPresenter(this, _wiki.getTocType());
    _tocPresenter.setSections(_wiki.getSections());
    _tocPresenter.showIn(_view.getTOCContainer());

    _buttonBarView = editorFactory.getButtonBarView(this);
    // Save stays disabled until a change or structural edit enables it.
    _buttonBarView.setSaveButtonEnabled(false);
    _buttonBarView.setNotificationCheckBoxVisible(false);
    _parentId = parentId;
    _multiWikiMessages = i18n;

    initSectionPresenters();
    if (mayEditWiki()) {
      this._globalEventManager.fireRenderWikiEditLink(StaticComponentType.MULTI_WIKI.getName(),
          () -> onEdit(null), this._multiWikiMessages.edit(), MULTI_WIKI_EDIT_LINK_POS);
    }

    // Passed as a lambda, so dirtiness is checked when navigation happens rather than now.
    historyManager.confirmNextHistoryChange(() -> isDirty());
  }

  /**
   * Builds a presenter for one section and attaches its move and delete handlers. Each handler
   * looks up the presenter's index when it fires, because swaps and deletes shift positions after
   * creation.
   */
  @Nonnull
  private MultiWikiSectionPresenter createSectionPresenter(final MultiWikiSectionClientModel section,
      boolean folded) {
    final MultiWikiSectionPresenter result =
        _componentFactory.sectionPresenter(section, this._wiki.getId(),
            this._toolbar, this, mayEditWiki(), folded, _wiki.getRolesForSectionRead());
    result.setSectionEditHandler(new MultiWikiSectionPresenter.MultiWikiSectionEditHandler() {
      @Override
      public void onMoveUp() {
        // Moving the first section up gives indexes 0 and -1, so swapSections leaves the order
        // unchanged but still redraws.
        final int oldSectionIndex = MultiWikiPresenter.this._sectionPresenters.indexOf(result);
        swapSections(oldSectionIndex, oldSectionIndex - 1);
        setDirty(true);
        // Enters edit mode, taking the lock if it is not already held, so the structural change
        // can be saved or cancelled.
        onEdit(null);
      }

      @Override
      public void onMoveDown() {
        final int oldSectionIndex = MultiWikiPresenter.this._sectionPresenters.indexOf(result);
        swapSections(oldSectionIndex, oldSectionIndex + 1);
        setDirty(true);
        onEdit(null);
      }

      @Override
      public void onDelete() {
        // Removes both the widget and the list entry; updateView then recomputes add-section
        // visibility and the per-position actions.
        result.removeFromParent();
        MultiWikiPresenter.this._sectionPresenters.remove(result);
        updateView();
        refreshTOC();
        setDirty(true);
        onEdit(null);
      }
    });
    return result;
  }

  /**
   * Derives each section's controls from its position. With three sections, index 0 can only move
   * down, index 2 only up and index 1 both. With one section, move and delete are hidden and
   * disabled. Visibility also needs edit permission, but the enabled flags do not.
   */
  private void initSectionActions() {
    final boolean deleteEnabled = this._sectionPresenters.size() > 1;
    final boolean mayEditWiki = mayEditWiki();
    for (int i = 0; i < this._sectionPresenters.size(); i++) {
      final boolean moveUpEnabled = i > 0;
      final boolean moveDownEnabled = i < this._sectionPresenters.size() - 1;

      final MultiWikiSectionPresenter presenter = this._sectionPresenters.get(i);
      presenter.setEditable(mayEditWiki);
      presenter.setMoveActionsVisible(mayEditWiki && (moveUpEnabled || moveDownEnabled));
      presenter.setMoveDownEnabled(moveDownEnabled);
      presenter.setMoveUpEnabled(moveUpEnabled);
      presenter.setDeleteActionVisible(mayEditWiki && deleteEnabled);
      presenter.setDeleteEnabled(deleteEnabled);
    }
  }

  /**
   * Add-section is offered only below the model's limit: with a maximum of 5 and 5 presenters it
   * is hidden.
   */
  private void updateView() {
    this._view.setAddSectionVisible(
        mayEditWiki() && this._sectionPresenters.size() < this._wiki.getMaxSections());

    initSectionActions();
  }

  private boolean mayEditWiki() {
    return this._wiki.getPermissions().contains(StaticAction.MULTI_WIKI_SAVE);
  }

  /**
   * Swaps only when both indexes are in range, then clears the container and re-adds every section
   * widget in list order. While the flag is set, clearOnUnload and resetOnLoad return false, so
   * the sections' content is not cleared and reloaded during the re-adding. The finally block
   * resets the flag even if showing a section throws.
   */
  private void swapSections(int oldSectionIndex, int newSectionIndex) {
    if (oldSectionIndex >= 0 && oldSectionIndex < this._sectionPresenters.size()
        && newSectionIndex >= 0 && newSectionIndex < this._sectionPresenters.size()) {
      Collections.swap(this._sectionPresenters, oldSectionIndex, newSectionIndex);
    }
    try {
      this._moveSectionInProgress = true;
      this._view.getSectionsContainer().clear();
      for (final MultiWikiSectionPresenter presenter : this._sectionPresenters) {
        presenter.showIn(this._view.getSectionsContainer());
      }
    } finally {
      this._moveSectionInProgress = false;
    }
    refreshTOC();
    initSectionActions();
  }

  /**
   * Built from each presenter's current edit model, so reordering and unsaved headline edits
   * appear in the TOC before saving. Null converter results are dropped.
   */
  private void refreshTOC() {
    final ImmutableList<MultiWikiSectionClientModel> newSectionModels =
        FluentIterable
            .from(this._sectionPresenters)
            .transform(
              new NullPermeableFunction<MultiWikiSectionPresenter, MultiWikiSectionClientModel>() {

            @Override
            public MultiWikiSectionClientModel
                applySafe(final MultiWikiSectionPresenter input) {
              return input.getEditModel().accept(
                  MultiWikiPresenter.this._editModelConverter);
            }
          })
            .filter(Predicates.notNull()).toList();
    this._tocPresenter.setSections(newSectionModels);
  }

  /**
   * After placing the view, fires a role-selected event with a null role.
   */
  public void showIn(final PlaceHolder placeHolder) {
    placeHolder.replace(this._view.asWidget());
    this._eventManager.handleEvent(new MultiWikiRoleSelectedEvent(null));
  }

  public void showIn(final AcceptsOneWidget parentWidget) {
    parentWidget.setWidget(this._view.asWidget());
  }

  @Override
  public void onSave(boolean sendNotificationToSubscribers) {
    this._view.setProgressIndicatorVisibility(true);
    // The role selector stays disabled until the save succeeds; a failed save keeps editing.

    final ImmutableList<MultiWikiSectionEditModel> editModels =
        FluentIterable.from(this._sectionPresenters).transform(
            MultiWikiSectionPresenter.TO_EDIT_MODEL).toList();

    // Sends every section's edit model together with the version id the wiki was loaded at. On
    // success editing ends: the lock is freed, the button bar is removed, the presenters are reset
    // from the returned sections, the TOC is rebuilt from the new model, and a version-changed
    // event is fired with the parent id. On failure only the progress indicator is hidden, so the
    // lock and the edit state stay.
    this._controller.saveMultiWiki(this._wiki.getId(), this._wiki.getVersionId(), editModels,
        new AsyncCallback<MultiWikiClientModel>() {

          @Override
          public void onFailure(final Throwable caught) {
            MultiWikiPresenter.this._view.setProgressIndicatorVisibility(false);
            MultiWikiPresenter.this._componentFactory.popupHelper().showErrorPopup(caught);
          }

          @Override
          public void onSuccess(final MultiWikiClientModel result) {
            // _wiki must be replaced first, because initSectionPresenters and mayEditWiki read the
            // model.
            MultiWikiPresenter.this._wiki = result;
            MultiWikiPresenter.this._globalEventManager.fireActivateWikiEditLink();
            MultiWikiPresenter.this._buttonBarView.removeFromParent();
            MultiWikiPresenter.this._buttonBarView.setSaveButtonEnabled(false);
            MultiWikiPresenter.this._lockHandler.freeLock();
            MultiWikiPresenter.this._viewAsRolePresenter.setEnabled(true);
            initSectionPresenters();
            MultiWikiPresenter.this._view.setProgressIndicatorVisibility(false);
            MultiWikiPresenter.this._tocPresenter.setSections(MultiWikiPresenter.this._wiki
                .getSections());
            MultiWikiPresenter.this._eventManager
                .handleEvent(new MultiWikiVersionChangedEvent(result.getId(),
                    MultiWikiPresenter.this._parentId));
          }
        });
  }

  @Override
  public boolean onEdit(Runnable callback) {
    if (_lockHandler.isLockedByMe()) {
      if (callback != null) {
        callback.run();
      }
      return true;
    }
    if (!_lockHandler.tryLock()) {
      return false;
    }
    Runnables2.afterAll(callback,
        (rs) -> Lists.reverse(this._sectionPresenters).forEach(p -> p.editContent(rs.get())));
    this._globalEventManager.fireDeactivateWikiEditLink();
    this._viewAsRolePresenter.setEnabled(false);
    this._view.getButtonBarContainer().setWidget(this._buttonBarView);
    return true;
  }

  @Override
  public boolean clearOnUnload() {
    // Reports false only while swapSections is re-adding section widgets.
    return !this._moveSectionInProgress;
  }

  @Override
  public boolean resetOnLoad() {
    return !this._moveSectionInProgress;
  }

  /**
   * Only toggles the save button; dirtiness itself lives in the sections.
   */
  private void setDirty(final boolean dirty) {
    this._buttonBarView.setSaveButtonEnabled(dirty);
  }

  @Override
  public void onCancel() {
    // Discards edits by resetting presenters from the unchanged _wiki. Added sections beyond the
    // model's count are removed and reordered ones are reassigned by position. refreshTOC then
    // rebuilds the TOC from the reset presenters.
    this._globalEventManager.fireActivateWikiEditLink();
    this._buttonBarView.removeFromParent();
    this._buttonBarView.setSaveButtonEnabled(false);
    this._lockHandler.freeLock();
    this._viewAsRolePresenter.setEnabled(true);
    initSectionPresenters();
    refreshTOC();
  }

  /**
   * Reconciles presenters with model sections by position. An existing presenter at index i has
   * its editing cancelled and gets section i. A missing one is created, folded unless it is the
   * first, and appended to the container. Extras past the section count are cancelled and removed
   * from view and list. For example, 4 presenters and 2 sections keep the first two and drop the
   * last two.
   */
  private void initSectionPresenters() {
    final ImmutableList<MultiWikiSectionClientModel> sections =
        this._wiki.getSections();
    for (int sectionIndex = 0; sectionIndex < sections.size(); ++sectionIndex) {
      final MultiWikiSectionClientModel section = sections.get(sectionIndex);
      MultiWikiSectionPresenter presenter =
          Iterables.get(this._sectionPresenters, sectionIndex, null);

      if (presenter == null) {
        presenter = createSectionPresenter(section, sectionIndex > 0);
        this._sectionPresenters.add(presenter);
        presenter.showIn(this._view.getSectionsContainer());
      } else {
        presenter.cancelEditing();
        presenter.setSection(section);
      }
    }

    if (this._sectionPresenters.size() > sections.size()) {
      final List<MultiWikiSectionPresenter> toRemove =
          this._sectionPresenters.subList(this._wiki.getSections().size(),
              this._sectionPresenters.size());
      for (final MultiWikiSectionPresenter multiWikiSectionPresenter : toRemove) {
        multiWikiSectionPresenter.cancelEditing();
        multiWikiSectionPresenter.removeFromParent();
      }

      this._sectionPresenters.removeAll(toRemove);
    }

    updateView();
  }

  @Override
  public void onAddSection() {
    MultiWikiSectionClientModel newSection =
        new MultiWikiSectionClientModel(null,
            this._entityConstants.defaultMultiWikiSectionHeadline(),
            this._entityConstants.defaultMultiWikiSectionText(),
            this._wiki.getDefaultRolesForSectionRead(), this._wiki.getVersionId());

    final MultiWikiSectionPresenter presenter =
        createSectionPresenter(newSection, false);

    this._sectionPresenters.add(presenter);
    this._buttonBarView.setSaveButtonEnabled(true);

    presenter.showIn(this._view.getSectionsContainer());
    presenter.startEditing();
    presenter.editContent(presenter::focus);
    updateView();
    refreshTOC();
  }

  /**
   * Iterators.find throws NoSuchElementException when no presenter's section has this id.
   * Comparison uses sectionId.equals, so a section with a null id never matches.
   */
  @Nonnull
  private MultiWikiSectionPresenter
      findPresenter(final MultiWikiSectionId sectionId) {
    final MultiWikiSectionPresenter presenter =
        Iterators.find(this._sectionPresenters.iterator(),
            new Predicate<MultiWikiSectionPresenter>() {
              @Override
              public boolean apply(final MultiWikiSectionPresenter input) {
                return sectionId.equals(input.getSection().getId());
              }
            });
    return presenter;
  }

  /**
   * Returns null for indexes outside the list, such as -1 or size(), which scrollTo then ignores.
   */
  @CheckForNull
  private MultiWikiSectionPresenter findPresenter(final int sectionIndex) {
    if (sectionIndex >= 0 && sectionIndex < this._sectionPresenters.size()) {
      return this._sectionPresenters.get(sectionIndex);
    } else {
      return null;
    }
  }

  @Override
  public void scrollTo(final int sectionIndex) {
    final MultiWikiSectionPresenter presenter = findPresenter(sectionIndex);
    if (presenter == null) {
      return;
    }
    presenter.scrollTo();
  }

  @Override
  public void scrollTo(final MultiWikiSectionId sectionId, final int index) {
    findPresenter(sectionId).scrollTo(index);
  }

  @Override
  public void viewAsRole(String role) {
    this._viewAsRole = role;
    reloadView();
  }

  /**
   * Loads the current wiki for _viewAsRole. On success it fires a role-selected event with the
   * role the result reports, replaces the model, and resets the presenters and TOC. It then
   * removes the edit link and renders it again only if the new model still grants save permission.
   * On failure it shows the error and hides the indicator.
   */
  protected void reloadView() {
    this._view.setProgressIndicatorVisibility(true);

    _controller.loadCurrentWiki(_wiki.getId(), _viewAsRole,
        new AsyncCallback<MultiWikiClientModel>() {

          @Override
          public void onFailure(final Throwable caught) {
            MultiWikiPresenter.this._componentFactory.popupHelper().showErrorPopup(caught);
            MultiWikiPresenter.this._view.setProgressIndicatorVisibility(false);
          }

          @Override
          public void onSuccess(final MultiWikiClientModel result) {
            MultiWikiPresenter.this._eventManager.handleEvent(
                new MultiWikiRoleSelectedEvent(result.getViewedAsRole()));
            MultiWikiPresenter.this._wiki = result;
            MultiWikiPresenter.this._view.setProgressIndicatorVisibility(false);
            initSectionPresenters();
            refreshTOC();
            MultiWikiPresenter.this._globalEventManager
                .fireRemoveWikiEditLink(StaticComponentType.MULTI_WIKI.getName());
            if (MultiWikiPresenter.this.mayEditWiki()) {
              MultiWikiPresenter.this._globalEventManager.fireRenderWikiEditLink(
                  StaticComponentType.MULTI_WIKI.getName(), () -> onEdit(null),
                  MultiWikiPresenter.this._multiWikiMessages.edit(), MULTI_WIKI_EDIT_LINK_POS);
            }
          }
        });
  }

  @Override
  public void onChange() {
    setDirty(isDirty());
  }

  @Override
  public void onShowFullscreen() {
    if (isDirty()) {
      this._componentFactory.overlayNotificationListPresenter().addNotification(
          this._componentFactory.multiWikiMessages().saveOrDiscardChanges());
      return;
    }
    MultiWikiFullscreenPresenter fullscreenPresenter = _componentFactory
        .multiWikiFullscreenPresenter(this, _wiki, _parentId, _entityConstants, _toolbar);
    fullscreenPresenter.show();
  }

  @Override
  public void handleFullscreenClosed() {
    reloadView();
  }

  /**
   * True when any section reports unsaved changes. Order changes and deletions of sections are not
   * checked here.
   */
  public boolean isDirty() {
    for (MultiWikiSectionPresenter sectionPresenter : this._sectionPresenters) {
      if (sectionPresenter.isDirty()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onUnload() {
    _lockHandler.freeLock();
    this._globalEventManager.fireRemoveWikiEditLink(StaticComponentType.MULTI_WIKI.getName());
  }
}
