/*
 * Drives an inline editor view for one raw editor version. The view shows the stored text, and
 * only a version whose permissions include RAWEDITOR_WRITE gets a wiki edit link and a
 * history-change confirmation. Editing starts from that link or from a content click, and only
 * when no session is running and the slot's lock can be taken; starting deactivates the edit
 * links. Save sends the view content to the controller, stores the cleaned HTML it returns and
 * stops editing, while cancel stops without saving. Stopping frees the lock, resets the view to
 * the stored text and reactivates the links; unloading frees the lock and removes the link.
 */
package de.braretix.onx.raweditor.presentation.client.ui;

import com.ellebex.toro.client.event.GlobalEventBus;
import com.ellebex.toro.client.event.GlobalEventManager;
import com.ellebex.toro.client.mediator.HistoryManager;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AcceptsOneWidget;

import de.braretix.onx.common.presentation.client.ui.PopupHelper;
import de.braretix.onx.common.presentation.client.ui.editor.EditorClientFactory;
import de.braretix.onx.common.presentation.client.ui.editor.InlineEditorView;
import de.braretix.onx.common.presentation.client.ui.editor.LockHandler;
import de.braretix.onx.common.presentation.client.ui.editor.LockOwner;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.model.component.ComponentTypeVisitor;
import de.braretix.onx.common.shared.model.component.DefaultComponentTypeVisitor;
import de.braretix.onx.raweditor.presentation.shared.RawEditorControllerAsync;
import de.braretix.onx.raweditor.presentation.shared.RawInsertVersionResult;
import de.braretix.onx.raweditor.shared.i18n.RawEditorConstants;
import de.braretix.onx.raweditor.shared.model.RawEditorVersion;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Manages the inline editing of raw editor content.
 */
@ParametersAreNonnullByDefault
public class InlineRawEditorPresenter implements InlineEditorView.Presenter {

   /**
    * Base position of the edit link; the slot adds an offset from 0 to 3, so RAW_EDITOR3 lands at
    * 3 + 2 = 5.
    */
   private static final int RAW_EDITOR_EDIT_LINK_POS = 3;
   /**
    * Maps each raw editor slot to its own lock owner; any other component type throws
    * IllegalArgumentException.
    */
   private static final ComponentTypeVisitor<LockOwner> LOCK_OWNER_VISITOR = new DefaultComponentTypeVisitor<LockOwner>() {

      @Override
      protected LockOwner visitDefault() {
         throw new IllegalArgumentException();
      }

      @Override
      public LockOwner visitRawEditor1() {
         return LockOwner.RAW_EDITOR_COMPONENT_1;
      }

      @Override
      public LockOwner visitRawEditor2() {
         return LockOwner.RAW_EDITOR_COMPONENT_2;
      }

      @Override
      public LockOwner visitRawEditor3() {
         return LockOwner.RAW_EDITOR_COMPONENT_3;
      }

      @Override
      public LockOwner visitRawEditor4() {
         return LockOwner.RAW_EDITOR_COMPONENT_4;
      }
   };

   private final RawEditorVersion _rawEditorVersion;
   private final InlineEditorView _view;

   private final RawEditorControllerAsync _mediator;

   private final PopupHelper _popupHelper;

   private final String _toolbar;

   private final String _locale;

   private final GlobalEventManager _globalEventManager;

   private final LockHandler _lockHandler;

   /**
    * Blocks a second edit session from starting while one is running.
    */
   private boolean _currentlyEditing = false;

   public InlineRawEditorPresenter(final EditorClientFactory clientFactory,
         final RawEditorVersion rawEditorVersion, final RawEditorControllerAsync mediator,
         final PopupHelper popupHelper, final String toolbar, final String locale,
         final HistoryManager historyManager, final GlobalEventManager globalEventManager,
         final RawEditorConstants i18n) {
      super();
      _rawEditorVersion = rawEditorVersion;
      _mediator = mediator;
      _popupHelper = popupHelper;
      _toolbar = toolbar;
      _locale = locale;
      _globalEventManager = globalEventManager;
      // Runs before any view setup, so a non-raw-editor type makes the constructor fail here.
      _lockHandler = new LockHandler(clientFactory.lockManager(),
            _rawEditorVersion.getEditorType().accept(LOCK_OWNER_VISITOR));

      // Write permission is checked once here for the link and the view, and again in editText on
      // every attempt to edit.
      final boolean editable = _rawEditorVersion.getMay().contains(StaticAction.RAWEDITOR_WRITE);

      _view = clientFactory.getInlineEditorView(this, _rawEditorVersion.getRawEditorId(), editable, false);
      // The upload URL is built from the parent id of the version.
      _view.setFilebrowserUploadUrl(UrlUtil.generateCKEditorUploadUrl(rawEditorVersion.getParentId()));

      _view.setContent(_rawEditorVersion.getText());

      // Read-only versions get neither an edit link nor a history-change confirmation.
      if (editable) {
         _globalEventManager.fireRenderWikiEditLink(
               _rawEditorVersion.getEditorType().getNameAndParam().getName(), new GlobalEventBus.Callback() {

                  @Override
                  public void call() {
                     // The link starts editing through onEdit, which passes no focus callback.
                     InlineRawEditorPresenter.this.onEdit(true);
                  }
               },
               _rawEditorVersion.getEditorType().accept(new DefaultComponentTypeVisitor<String>() {

                  @Override
                  protected String visitDefault() {
                     // The constructor has already thrown for such types at the lock-owner lookup,
                     // so this label is never produced there.
                     return "UNSUPPORTED RAW EDITOR TYPE";
                  }

                  @Override
                  public String visitRawEditor1() {
                     return i18n.editRawEditor1();
                  }

                  @Override
                  public String visitRawEditor2() {
                     return i18n.editRawEditor2();
                  }

                  @Override
                  public String visitRawEditor3() {
                     return i18n.editRawEditor3();
                  }

                  @Override
                  public String visitRawEditor4() {
                     return i18n.editRawEditor4();
                  }
               }),
               RAW_EDITOR_EDIT_LINK_POS + _rawEditorVersion.getEditorType().accept(
                     new DefaultComponentTypeVisitor<Integer>() {

                        @Override
                        protected Integer visitDefault() {
                           return 0;
                        }

                        @Override
                        public Integer visitRawEditor1() {
                           return 0;
                        }

                        @Override
                        public Integer visitRawEditor2() {
                           return 1;
                        }

                        @Override
                        public Integer visitRawEditor3() {
                           return 2;
                        }

                        @Override
                        public Integer visitRawEditor4() {
                           return 3;
                        }
                     }));
         // A history change asks for confirmation only while the view reports unsaved changes.
         historyManager.confirmNextHistoryChange(new HistoryManager.ConfirmHistoryChangeCallback() {

            @Override
            public boolean confirmNeeded() {
               return _view.checkDirty();
            }
         });
      }
   }

   private void stopEditing() {
      _lockHandler.freeLock();
      _view.showButtons(false);
      _view.setSaveButtonEnabled(false);
      _view.setDirty(false);
      // After a save this shows the cleaned HTML just stored; after a cancel it restores the last
      // saved text and discards the edits.
      _view.stopInlineEditing(_rawEditorVersion.getText());
      _currentlyEditing = false;
      _globalEventManager.fireActivateWikiEditLink();
   }

   private void editText(@Nullable final Runnable onFocus) {
      // Returns silently when a session is already running or the version lacks write permission.
      if (_currentlyEditing || !_rawEditorVersion.getMay().contains(StaticAction.RAWEDITOR_WRITE)) {
         return;
      }
      // If the lock cannot be taken, nothing changes and the content stays read-only.
      if (!_lockHandler.tryLock()) {
         return;
      }
      _currentlyEditing = true;
      _globalEventManager.fireDeactivateWikiEditLink();

      _view.showButtons(true);
      // Reloads the stored text so each session starts from the last saved version rather than
      // from earlier unsaved edits.
      _view.setContent(_rawEditorVersion.getText());

      _view.setLanguage(_locale);
      _view.setToolbar(_toolbar);

      // onFocus is null when editing starts from the edit link; a content click passes one that
      // focuses the view.
      _view.startInlineEditing(onFocus);
   }

   @Override
   public void onEdit(final boolean alsoContent) {
      editText(null);
   }

   @Override
   public void onSave(final boolean sendMailsToSubscribers) {
      final String text = _view.getContent();
      _mediator.insertVersion(_rawEditorVersion.getRawEditorId(), text, new AsyncCallback<RawInsertVersionResult>() {

         @Override
         public void onSuccess(final RawInsertVersionResult result) {
            // The cleaned HTML is stored before stopEditing so that the view is reset to it.
            _rawEditorVersion.setText(result.getCleanedHtml());
            stopEditing();
         }

         @Override
         public void onFailure(final Throwable caught) {
            // On failure editing stays active and the lock stays held, so the user keeps the
            // changes and can save again.
            _popupHelper.showErrorPopup(caught);
         }
      });
   }

   @Override
   public void onCancel() {
      stopEditing();
   }

   @Override
   public void onContentClick(final boolean alsoContent) {
      editText(new Runnable() {

         @Override
         public void run() {
            _view.focus();
         }
      });
   }

   @Override
   public void onChange(final boolean dirty) {
      // The dirty flag also drives the save button, so saving is possible only after a change.
      _view.setDirty(dirty);
      _view.setSaveButtonEnabled(dirty);
   }

   /**
    * shows the widget.
    *
    * @param container the container eg the {@link SimplePanel}
    */
   public void showIn(final AcceptsOneWidget container) {
      container.setWidget(_view);
   }

   @Override
   public boolean clearOnUnload() {
      return true;
   }

   @Override
   public void onUnload() {
      // Frees the lock even when the view is unloaded in the middle of editing, and removes the
      // link registered under the editor type's name.
      _lockHandler.freeLock();
      _globalEventManager.fireRemoveWikiEditLink(_rawEditorVersion.getEditorType().getNameAndParam().getName());
   }

   @Override
   public boolean resetOnLoad() {
      return true;
   }

}
