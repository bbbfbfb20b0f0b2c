/*
 * Declares how the inline editor's client-side parts are created: editor and button-bar views
 * bound to a caller's presenter, a plugin handler for a given editor id, a preloader and lock
 * manager, and small inline-edit views for titles, task assignees and multi-wiki section headings
 * and visibilities, plus read-only variants. Every method is marked @Nonnull, so callers may use
 * the result without a null check.
 */
package de.braretix.onx.common.presentation.client.ui.editor;

import de.braretix.onx.common.presentation.client.ui.components.InlineEditView;
import de.braretix.onx.common.presentation.client.ui.components.MultipleOptionsInlineEditView;
import de.braretix.onx.common.presentation.client.ui.components.SingleValueInlineEditView;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface EditorClientFactory
{

    /*
     * ---------
     * Factories
     * ---------
     */

    @Nonnull
    InlineEditorView getInlineEditorView( InlineEditorView.Presenter presenter, GlobalId editorId, boolean editable,
        boolean notificationsOptionEnabled );

    @Nonnull
    EditorPreloader getEditorPreloader();

    @Nonnull
    ButtonBarView getButtonBarView( ButtonBarView.Presenter presenter );

    /**
     * The implementation's getInlineEditorView builds its plugin handler through this method,
     * passing on the id it receives.
     */
    @Nonnull
    JustEditorPluginHandler getEditorPluginHandler( GlobalId editorId );
    
    /*
     * ----------
     * Factories 
     * ----------
     */

    @Nonnull
    LockManager lockManager();

    @Nonnull
    SingleValueInlineEditView<String> getEntityTitleInlineEditView( InlineEditView.Presenter presenter );

    @Nonnull
    SingleValueInlineEditView<String> getReadOnlyView();

    @Nonnull
    MultipleOptionsInlineEditView getMultiOptionsReadOnlyView();

    @Nonnull
    SingleValueInlineEditView<PersonSuggest> getTaskAssignmentView( InlineEditView.Presenter presenter,
        String placeholder );

    @Nonnull
    SingleValueInlineEditView<String> getMultiWikiSectionHeadingView( InlineEditView.Presenter presenter );

    @Nonnull
    MultipleOptionsInlineEditView getMultiWikiSectionVisibilitiesView( InlineEditView.Presenter presenter );

}
