/*
 * Runs inline editing of an entity's description. The constructor fills the view; for users with
 * modify rights it also adds an edit link through the global event bus and asks the user to
 * confirm leaving while there are unsaved changes. Editing starts only if the info component lock
 * can be taken. Saving sends the text to the controller, then stops editing and frees the lock.
 * Save failures are passed to the parent presenter and leave the editor open.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.ellebex.toro.client.event.GlobalEventBus;
import com.ellebex.toro.client.event.GlobalEventManager;
import com.ellebex.toro.client.mediator.HistoryManager;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ui.editor.EditorClientFactory;
import de.braretix.onx.common.presentation.client.ui.editor.InlineEditorView;
import de.braretix.onx.common.presentation.client.ui.editor.LockHandler;
import de.braretix.onx.common.presentation.client.ui.editor.LockOwner;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.common.shared.model.component.StaticComponentType;
import de.braretix.onx.container.presentation.shared.EntityControllerAsync;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.UpdateEntityResponse;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Handles editing of the information box / description.
 */
@ParametersAreNonnullByDefault
public class InfoWidgetComponentEditorPresenter implements InlineEditorView.Presenter {

	/**
	 * Position index given with the edit link when it is rendered.
	 */
	private static final int INFO_WIDGET_EDIT_LINK_POS = 0;
	
	private final InlineEditorView _view;

	private final EntityDetails _entity;
	private final InfoWidgetComponentPresenter _parentPresenter;
	private final EntityControllerAsync _controller;
	private final boolean _editable;
	private final GlobalEventManager _globalEventManager;
	private final LockHandler _lockHandler;
	

	public InfoWidgetComponentEditorPresenter(
			EditorClientFactory editorClientFactory,
			EntityDetails entity,
			String toolbar,
			InfoWidgetComponentPresenter parentPresenter,
			EntityControllerAsync controller,
			HistoryManager historyManager,
			GlobalEventManager globalEventManager,
			EntityConstants i18n) {
		_entity = entity;
		_parentPresenter = parentPresenter;
		_controller = controller;
		_globalEventManager = globalEventManager;

		_lockHandler = new LockHandler(editorClientFactory.lockManager(), LockOwner.INFO_COMPONENT);

		// Editable only when the entity's allowed actions include ENTITY_MODIFY; this decides the
		// view mode, the edit link and the leave confirmation.
		_editable = entity.getMay().contains(StaticEntityAction.ENTITY_MODIFY);
		_view = editorClientFactory.getInlineEditorView(this, entity.getId(), _editable, true);

		_view.setContent(entity.getDescription());
		_view.setToolbar(toolbar);
		_view.setFilebrowserUploadUrl(UrlUtil.generateCKEditorUploadUrl(_entity.getId()));

		if (_editable) {
			_globalEventManager.fireRenderWikiEditLink(StaticComponentType.INFO_WIDGET.getName(), new GlobalEventBus.Callback() {
				@Override
				public void call() {
					onEdit(/*respectLock*/true);
				}
			}, i18n.editInfoWidget(), INFO_WIDGET_EDIT_LINK_POS);

			/*
			 * Prevent user from navigating away when there are unsaved changes.
			 */
			historyManager.confirmNextHistoryChange(new HistoryManager.ConfirmHistoryChangeCallback() {
				@Override
				public boolean confirmNeeded() {
					// Asks for confirmation only while the view reports unsaved changes.
					return _view.checkDirty();
				}
			});
		}
	}

	@Override
	public void onEdit(boolean respectLock) {
		startEdit(null);
	}

	@Override
	public void onContentClick(boolean respectLock) {
		// A click on the content also moves focus into the editor, but only once editing has
		// actually started.
		startEdit(new Runnable() {
			@Override
			public void run() {
				_view.focus();
			}
		});
	}

	private void startEdit(Runnable callback) {
		// When the lock is held elsewhere nothing happens; on success the edit link is deactivated
		// until editing stops.
		if (_lockHandler.tryLock()) {
			_view.startInlineEditing(callback);
			_view.showButtons(true);

			_globalEventManager.fireDeactivateWikiEditLink();
		}
	}

	@Override
	public void onSave(boolean sendNotificationToSubscribers) {
		final String updatedDescription = _view.getContent();
		_controller.updateEntityDescription(_entity.getId(),
			updatedDescription,
			sendNotificationToSubscribers,
			new AsyncCallback<UpdateEntityResponse>() {
				@Override
				public void onSuccess(UpdateEntityResponse result) {
					// If the server sanitized the HTML, the stored text differs from what was
					// typed, so the stored details are loaded and shown instead.
					if (result.getSaveFCKResult().isCleanedByAntisamy()) {
						_controller.getDetailsById(_entity.getId(), new AsyncCallback<EntityDetails>() {
							@Override
							public void onSuccess(EntityDetails details) {
								String newDescription = details.getDescription();
								// Keeping _entity in step means a later cancel restores the saved
								// text rather than an older one.
								_entity.setDescription(newDescription);
								stopEditing(newDescription);
							}

							@Override
							public void onFailure(Throwable caught) {
								// stopEditing is not called on failure, so the lock stays held and
								// the editor stays open for another try.
								_parentPresenter.onSaveError(caught.getMessage());
							}
						});
					} else {
						_entity.setDescription(updatedDescription);
						stopEditing(updatedDescription);
					}
				}
				@Override
				public void onFailure(Throwable caught) {
					_parentPresenter.onSaveError(caught.getMessage());
				}
			}
		);
	}

	private void stopEditing(String description) {
		// Frees the lock and clears the dirty flag first, so the leave confirmation stops asking
		// once editing ends.
		_lockHandler.freeLock();
		_view.setDirty(/*dirty*/false);
		_view.stopInlineEditing(description);
		_view.setSaveButtonEnabled(false);
		_view.showButtons(false);

		_globalEventManager.fireActivateWikiEditLink();
	}

	@Override
	public void onCancel() {
		// Throws away the edits and restores the last saved description.
		stopEditing(_entity.getDescription());
	}

	@Override
	public void onChange(boolean dirty) {
		// Save is enabled only while there are unsaved changes.
		_view.setSaveButtonEnabled(dirty);
		_view.setDirty(dirty);
	}

	@Nonnull
	public IsWidget getView() {
		return _view;
	}
	
	@Override
	public void onUnload() {
		// Frees the lock and removes the edit link when the view goes away.
		_lockHandler.freeLock();
		_globalEventManager.fireRemoveWikiEditLink(StaticComponentType.INFO_WIDGET.getName());
	}
	
	@Override
	public boolean clearOnUnload() {
		return true;
	}

	@Override
	public boolean resetOnLoad() {
		return true;
	}

	public boolean isEmpty() {
		// Empty only for users who cannot edit and see no text; editors always see the box so they
		// can fill it.
		return !_editable && !ClientStringUtil.hasText(_view.getContent());
	}
}
