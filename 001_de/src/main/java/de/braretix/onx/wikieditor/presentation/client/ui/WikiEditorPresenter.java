/*
 * Drives an inline rich-text editor for one wiki page and keeps it in step with the server. The
 * constructor fills the view with the current version's text, toolbar and upload URL. When the
 * page is editable, it also registers an edit link, a history guard for unsaved edits and a
 * CKEditor preload. Editing starts by taking a client-side lock and running a server pre-edit
 * check, which either reports the page as locked or opens editing with a repeating backup timer.
 * Save, cancel and unload all stop that timer; save and cancel also reset the view and free the
 * lock. The `_wikiEditor` model holds the current version shared by all these paths.
 */
package de.braretix.onx.wikieditor.presentation.client.ui;

import com.ellebex.toro.client.event.GlobalEventBus;
import com.ellebex.toro.client.event.GlobalEventManager;
import com.ellebex.toro.client.mediator.HistoryManager;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.user.client.ui.AcceptsOneWidget;

import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.PopupHelper;
import de.braretix.onx.common.presentation.client.ui.editor.EditorClientFactory;
import de.braretix.onx.common.presentation.client.ui.editor.InlineEditorView;
import de.braretix.onx.common.presentation.client.ui.editor.LockHandler;
import de.braretix.onx.common.presentation.client.ui.editor.LockOwner;
import de.braretix.onx.common.shared.model.SaveCKResult;
import de.braretix.onx.common.shared.model.component.StaticComponentType;
import de.braretix.onx.logging.client.ClientLogger;
import de.braretix.onx.wikieditor.presentation.client.WikiEditorMediatorInterface;
import de.braretix.onx.wikieditor.presentation.client.events.NewWikiEditorVersionEvent;
import de.braretix.onx.wikieditor.shared.i18n.WikiEditorConstants;
import de.braretix.onx.wikieditor.shared.model.DBWikiBackup;
import de.braretix.onx.wikieditor.shared.model.WikiEditor;
import de.braretix.onx.wikieditor.shared.model.WikiPreEditResult;
import de.braretix.onx.wikieditor.shared.model.WikiVersion;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
final class WikiEditorPresenter implements InlineEditorView.Presenter {

	/**
	 * Passed as the position argument when the edit link is rendered.
	 */
	private static final int WIKI_EDIT_LINK_POS = 2;

	/**
	 * 60 * 1000 = 60000 ms, so once editing starts a backup is written every minute.
	 */
	private static final int BACKUP_INTERVAL = 60 * 1000;

	final InlineEditorView _inlineEditor;

	final WikiEditor _wikiEditor;

	final WikiEditorMediatorInterface _mediator;

	/**
	 * Called in registration order after each successful save, with the version as re-read from
	 * the server; a handler added twice is called twice.
	 */
	private final List<SaveHandler> _saveHandlers = new ArrayList<>();

	/**
	 * Run once and then scheduled when editing starts; cancelled on save, cancel and unload.
	 */
	private final BackupTimer _automaticBackupSaver;

	private final WikiEditorComponentPresenter _parentPresenter;

	private final EventManager _eventManager;

	private final LockHandler _lockHandler;

	private final PopupHelper _popupHelper;

	private final ClientLogger _clientLogger;

	/**
	 * Combined with the lock state in setLocked, so an editor built as non-editable never becomes
	 * editable.
	 */
	private final boolean _editable;

	private final GlobalEventManager _globalEventManager;

	public WikiEditorPresenter(final WikiEditorComponentPresenter parentPresenter, final EditorClientFactory clientFactory,
			final WikiEditor wikiEditor, final WikiEditorMediatorInterface mediator, final boolean editable,
			final String toolbar, final BackupTimer backupSaver, final EventManager eventManager,
			final PopupHelper popupHelper, final ClientLogger clientLogger, final HistoryManager historyManager,
			final GlobalEventManager globalEventManager, final WikiEditorConstants i18n) {
		this._editable = editable;
		_parentPresenter = parentPresenter;
		// The view receives this presenter, so its save, edit, cancel, change and unload actions
		// come back into the methods below.
		_inlineEditor = clientFactory.getInlineEditorView(this, wikiEditor.getId(), editable, true);
		_inlineEditor.setContent(wikiEditor.getCurrentVersion().getText());
		_inlineEditor.setToolbar(toolbar);
		_inlineEditor.setFilebrowserUploadUrl(UrlUtil.generateCKEditorUploadUrl(wikiEditor.getParentId()));
		_wikiEditor = wikiEditor;
		_mediator = mediator;
		_automaticBackupSaver = backupSaver;
		// Every path that takes this lock has a matching freeLock.
		_lockHandler = new LockHandler(clientFactory.lockManager(), LockOwner.WIKI_COMPONENT);
		// The view is handed to the timer here, before any scheduling, which happens only in
		// startEditing.
		_automaticBackupSaver.setInlineEditor(_inlineEditor);
		_eventManager = eventManager;
		_popupHelper = popupHelper;
		_clientLogger = clientLogger;
		_globalEventManager = globalEventManager;
		// Read-only editors get no edit link, no history guard and no preload.
		if (this._editable) {
			_globalEventManager.fireRenderWikiEditLink(StaticComponentType.WIKI_EDITOR.getName(),
					new GlobalEventBus.Callback() {

						@Override
						public void call() {
							// The edit link passes respectLock true, so a server-side lock stops
							// editing.
							onEdit(true);
						}
					}, i18n.editWiki(), WIKI_EDIT_LINK_POS);
			historyManager.confirmNextHistoryChange(new HistoryManager.ConfirmHistoryChangeCallback() {

				@Override
				public boolean confirmNeeded() {
					// Navigation asks for confirmation only while the view reports unsaved
					// changes.
					return _inlineEditor.checkDirty();
				}
			});
			clientFactory.getEditorPreloader().preloadCKEditor();
		}
	}

	public void setLocked(final boolean locked) {
		// locked=false with _editable=false still yields false; locked=true always yields false.
		_inlineEditor.setEditable(!locked && this._editable);
		_globalEventManager.fireLockWikiEditLink(StaticComponentType.WIKI_EDITOR.getName(), locked);
	}

	public void addSaveHandler(final SaveHandler handler) {
		_saveHandlers.add(handler);
	}

	@Override
	public void onSave(final boolean sendNotificationToSubscribers) {
		// Stopped before saving, so no backup is written while the save is in flight; it is not
		// restarted if the save fails.
		_automaticBackupSaver.cancel();
		_inlineEditor.setWaitIndicatorVisibility(true);
		_mediator.saveWikiVersion(_wikiEditor.getId(), _inlineEditor.getContent(),
				sendNotificationToSubscribers,
				new ErrorHandlingAsyncCallback<SaveCKResult>(_popupHelper, _clientLogger) {

					@Override
					public void handleSuccess(final SaveCKResult result) {
						// updating current revision
						_mediator.getCurrentWikiVersion(_wikiEditor.getId(),
								new ErrorHandlingAsyncCallback<WikiVersion>(_popupHelper,
										_clientLogger) {

									@Override
									public void handleSuccess(final WikiVersion currentWikiVersion) {
										// Set before stopEditing so the view is restored to the
										// text of the version just saved.
										_wikiEditor.setCurrentVersion(currentWikiVersion);
										stopEditing(currentWikiVersion);
										_inlineEditor.setWaitIndicatorVisibility(false);
										for (final SaveHandler handler : _saveHandlers) {
											handler.onSave(currentWikiVersion);
										}
										_eventManager.handleEvent(
												new NewWikiEditorVersionEvent(_wikiEditor.getParentId()));
									}
								});
					}

					@Override
					public void handleFailure(final Throwable caught) {
						// Editing stays open and the lock stays held after a failed save, so the
						// user can retry.
						_inlineEditor.setWaitIndicatorVisibility(false);
						super.handleFailure(caught);
					}
				});
	}

	@Override
	public void onEdit(final boolean respectLock) {
		startEditing(respectLock, null);
	}

	@Override
	public void onContentClick(final boolean respectLock) {
		// The focus call is passed on to startInlineEditing, so a click on the content lands the
		// cursor in the editor.
		startEditing(respectLock, _inlineEditor::focus);
	}

	/**
	 * Callers: onEdit and restoreBackup pass a null callback, onContentClick passes focus. The
	 * edit link stays deactivated on the successful path until stopEditing reactivates it.
	 */
	private void startEditing(final boolean respectLock, final Runnable callback) {
		// If another owner already holds the client lock, nothing happens and no server call is
		// made.
		if (!_lockHandler.tryLock()) {
			return;
		}
		_globalEventManager.fireDeactivateWikiEditLink();
		_inlineEditor.setWaitIndicatorVisibility(true);
		_mediator.preEditCheck(_wikiEditor.getId(), _wikiEditor.getCurrentVersion().getId(),
				new ErrorHandlingAsyncCallback<WikiPreEditResult>(_popupHelper, _clientLogger) {

					@Override
					public void handleFailure(final Throwable caught) {
						_inlineEditor.setWaitIndicatorVisibility(false);
						_lockHandler.freeLock();
						_globalEventManager.fireActivateWikiEditLink();
						super.handleFailure(caught);
					}

					@Override
					public void handleSuccess(final WikiPreEditResult result) {
						_inlineEditor.setWaitIndicatorVisibility(false);
						// restoreBackup passes respectLock false, so a server lock never blocks
						// it.
						if (result.isLocked() && respectLock) {
							_globalEventManager.fireActivateWikiEditLink();
							_parentPresenter.flashLockedMessage();
							// This branch frees the lock taken above.
							_lockHandler.freeLock();
							_parentPresenter.pageLocked();
						} else {
							final WikiVersion updatedVersion = result.getUpdatedVersion();
							// A null updated version leaves the text already in the view;
							// otherwise the newer server version replaces both model and view
							// text.
							if (updatedVersion != null) {
								_wikiEditor.setCurrentVersion(updatedVersion);
								_inlineEditor.setContent(updatedVersion.getText());
							}
							_inlineEditor.showButtons(true);
							_inlineEditor.startInlineEditing(callback);
							// One immediate backup, then one every BACKUP_INTERVAL.
							_automaticBackupSaver.run();
							_automaticBackupSaver.scheduleRepeating(BACKUP_INTERVAL);
						}
					}
				});
	}

	/**
	 * Shared by save (newly saved version) and cancel (unchanged current version); the view falls
	 * back to the given version's text, dropping unsaved edits.
	 */
	private void stopEditing(final WikiVersion wikiVersion) {
		_lockHandler.freeLock();
		_inlineEditor.setSaveButtonEnabled(false);
		_inlineEditor.setDirty(false);
		_inlineEditor.showButtons(false);
		final String restoreText = wikiVersion.getText();
		_inlineEditor.stopInlineEditing(restoreText);
		_globalEventManager.fireActivateWikiEditLink();
	}

	@Override
	public void onCancel() {
		// Cancelled first so no backup is written after the backup is deleted below.
		_automaticBackupSaver.cancel();
		stopEditing(_wikiEditor.getCurrentVersion());
		// Errors go to the default handling of ErrorHandlingAsyncCallback; the view is already
		// reset.
		_mediator.deleteWikiBackup(_wikiEditor.getId(),
				new ErrorHandlingAsyncCallback<Void>(_popupHelper, _clientLogger) {

					@Override
					public void handleSuccess(final Void result) {
						// do nothing
					}
				});
	}

	@Override
	public void onChange(final boolean dirty) {
		// The same flag drives the save button and the dirty check used by the history guard.
		_inlineEditor.setSaveButtonEnabled(dirty);
		_inlineEditor.setDirty(dirty);
	}

	public void showIn(final AcceptsOneWidget container) {
		container.setWidget(_inlineEditor);
	}

	/**
	 * Loads the stored backup into the view, then enters editing while ignoring a server lock. It
	 * marks the content dirty, so the save button is enabled at once.
	 */
	public void restoreBackup() {
		if (!_lockHandler.tryLock()) {
			return;
		}
		_inlineEditor.setWaitIndicatorVisibility(true);
		_mediator.getWikiBackup(_wikiEditor.getId(),
				new ErrorHandlingAsyncCallback<DBWikiBackup>(_popupHelper, _clientLogger) {

					@Override
					public void handleFailure(final Throwable caught) {
						// On failure the page is shown as locked; the lock taken above is
						// freed here.
						_lockHandler.freeLock();
						// super.handleFailure is called after the lock is freed and the page is
						// marked locked.
						_parentPresenter.pageLocked();
						super.handleFailure(caught);
					}

					@Override
					public void handleSuccess(final DBWikiBackup result) {
						_inlineEditor.setContent(result.getText());
						_inlineEditor.setWaitIndicatorVisibility(false);
						// respectLock false: the pre-edit check cannot turn a restore into a
						// locked-page message.
						startEditing(false, null);
						// Runs right after startEditing returns, while its server check is still
						// pending.
						onChange(true);
					}
				});
	}

	@Override
	public void onUnload() {
		// Stops the timer and frees the lock, then removes the edit link registered by the
		// constructor.
		_automaticBackupSaver.cancel();
		_lockHandler.freeLock();
		_globalEventManager.fireRemoveWikiEditLink(StaticComponentType.WIKI_EDITOR.getName());
	}

	@Override
	public boolean clearOnUnload() {
		return true;
	}

	@Override
	public boolean resetOnLoad() {
		return true;
	}

	@ParametersAreNonnullByDefault
	public interface SaveHandler {

		void onSave(WikiVersion wikiVersion);
	}

	@ParametersAreNonnullByDefault
	public interface BackupTimer {

		void run();

		void setInlineEditor(InlineEditorView inlineEditor);

		void scheduleRepeating(int intervalInMs);

		void cancel();
	}
}
