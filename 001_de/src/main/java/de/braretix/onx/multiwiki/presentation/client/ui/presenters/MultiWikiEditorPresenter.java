/*
 * Wraps an inline rich-text editor view so that a wiki page can be edited in place. The
 * constructor gets the view from the factory and sets its toolbar, upload URL and first content. A
 * click on the content goes to the EditHandler, which decides whether editing starts. startEditing
 * shows a wait indicator until the view reports that inline editing has begun. The last content
 * that was set is kept so that cancelling can restore it.
 */
package de.braretix.onx.multiwiki.presentation.client.ui.presenters;

import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.user.client.ui.AcceptsOneWidget;

import de.braretix.onx.common.presentation.client.ui.editor.EditorClientFactory;
import de.braretix.onx.common.presentation.client.ui.editor.EditorPreloader;
import de.braretix.onx.common.presentation.client.ui.editor.InlineEditorView;
import de.braretix.onx.container.shared.model.GlobalId;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MultiWikiEditorPresenter implements InlineEditorView.Presenter {

    @ParametersAreNonnullByDefault
    public interface EditHandler {

        boolean onEdit(@Nullable Runnable callWhenInlineEditingStarted);

        void onChange();

        boolean resetOnLoad();

        boolean clearOnUnload();

    }

    private final InlineEditorView _view;

    /**
     * Last content passed to setContent; onCancel restores it, and getContent returns it while the
     * view is not dirty.
     */
    private String _content;

    private final EditHandler _editHandler;
    private final EditorPreloader _editorPreloader;

    public MultiWikiEditorPresenter(final EditorClientFactory editorFactory, final GlobalId parentId, final String content, final String toolbar,
                                    final EditHandler editHandler, final boolean editable) {
        super();
        _editHandler = editHandler;
        // The view is given this presenter as its Presenter, so it can call back onChange,
        // onCancel and onContentClick.
        _view = editorFactory.getInlineEditorView(this, parentId, editable, true);
        _view.setToolbar(toolbar);
        _view.setFilebrowserUploadUrl(UrlUtil.generateCKEditorUploadUrl(parentId));
        // Must run after _view is assigned because it writes into the view; _editorPreloader is
        // still null at this point.
        setContent(content);
        _editorPreloader = editorFactory.getEditorPreloader();
    }

    public void setEditable(boolean canEdit) {
        _view.setEditable(canEdit);
        if (canEdit) {
            // The editor is preloaded only when editing is switched on, not when it is switched
            // off.
            _editorPreloader.preloadCKEditor();
        }
    }

    @Override
    public void onEdit(boolean hasWriteLock) {
        // not used for inline editors
    }

    @Override
    public void onSave(final boolean force) {
        // not used for inline editors
    }


    @Override
    public void onCancel() {
        // Dirty is cleared first, so a later getContent returns the stored _content instead of the
        // discarded text in the view.
        _view.setDirty(false);
        _view.stopInlineEditing(_content);
    }

    @Override
    public void onContentClick(boolean hasWriteLock) {
        // The handler decides whether editing may start; view focus is handed over as the callback
        // to run once inline editing has started.
        _editHandler.onEdit(_view::focus);
    }

    public void startEditing(@Nullable Runnable runnable) {
        _view.setWaitIndicatorVisibility(true);
        // The indicator stays visible until the view signals that editing has started; then it is
        // hidden and the caller's runnable, if any, runs.
        _view.startInlineEditing(() -> {
            _view.setWaitIndicatorVisibility(false);
            if (runnable != null) {
                runnable.run();
            }
        });
    }

    @Override
    public void onChange(boolean dirty) {
        // The view's dirty flag is updated before the handler is told, so a handler that calls
        // isDirty or getContent sees the new state.
        _view.setDirty(dirty);
        _editHandler.onChange();
    }

    public void showIn(final AcceptsOneWidget container) {
        container.setWidget(_view);
    }

    @Override
    public void onUnload() {}

    @Nonnull
    public String getContent() {
        // When nothing has changed, the stored content is returned without reading from the view.
        return isDirty() ? _view.getContent() : _content;
    }

    public boolean isDirty() {
        return _view.checkDirty();
    }

    public void setContent(final String content) {
        _content = content;
        _view.setContent(_content);
    }

    @Override
    public boolean clearOnUnload() {
        return _editHandler.clearOnUnload();
    }

    @Override
    public boolean resetOnLoad() {
        return _editHandler.resetOnLoad();
    }

    public void focus() {
        _view.focus();
    }

}
