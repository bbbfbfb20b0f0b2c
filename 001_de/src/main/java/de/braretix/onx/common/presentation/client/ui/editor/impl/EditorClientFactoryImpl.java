/*
 * Implements the editor factory on top of the application's ClientFactory, from which it takes the
 * event manager and the client logger, and which it hands to each plugin handler. Most methods
 * build a fresh view or handler on each call. The lock manager and editor preloader are instead
 * created on first request and then reused, so every caller of this factory shares one lock and
 * one preload. The preloader wraps its own editor view, wired to do-nothing presenter and plugin
 * handler singletons, which keeps preloading apart from any real editor.
 */
package de.braretix.onx.common.presentation.client.ui.editor.impl;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.components.CheckboxListInlineEditView;
import de.braretix.onx.common.presentation.client.ui.components.InlineEditReadOnlyEditView;
import de.braretix.onx.common.presentation.client.ui.components.InlineEditView;
import de.braretix.onx.common.presentation.client.ui.components.InlinePersonSuggestView;
import de.braretix.onx.common.presentation.client.ui.components.MultipleOptionsInlineEditView;
import de.braretix.onx.common.presentation.client.ui.components.SingleValueInlineEditView;
import de.braretix.onx.common.presentation.client.ui.components.SingleValueInlineEditViewImpl;
import de.braretix.onx.common.presentation.client.ui.editor.ButtonBarView;
import de.braretix.onx.common.presentation.client.ui.editor.EditorClientFactory;
import de.braretix.onx.common.presentation.client.ui.editor.EditorPreloader;
import de.braretix.onx.common.presentation.client.ui.editor.InlineEditorView;
import de.braretix.onx.common.presentation.client.ui.editor.JustEditorPluginHandler;
import de.braretix.onx.common.presentation.client.ui.editor.LockManager;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EditorClientFactoryImpl implements EditorClientFactory
{
    /**
     * Null until the first lockManager() call. Keeping a single instance is what makes the lock
     * exclusive across all callers of this factory.
     */
    private LockManager _lockManager;

    private final ClientFactory _clientFactory;

    /**
     * Null until the first getEditorPreloader() call. Reusing it keeps the preloader's
     * PRISTINE/LOADING/LOADED state across calls, so the preload runs at most once.
     */
    private EditorPreloader _editorPreloader;

    public EditorClientFactoryImpl( ClientFactory clientFactory )
    {
        _clientFactory = clientFactory;
    }

    /*
     * -
     * Views
     * -
     */

    /*
     * ----------
     * General API
     * ----------
     */

    @Override
    public InlineEditorView getInlineEditorView( final InlineEditorView.Presenter presenter,
        final GlobalId parentEntityId, boolean editable, boolean sendNotificationAllowed )
    {
        // The parent entity id becomes the plugin handler's id, so each editor view gets its own
        // handler; the two flags map to the interface's editable and notifications-option
        // arguments.
        return new InlineEditorViewImpl( _clientFactory.eventManager(), getEditorPluginHandler( parentEntityId ),
            presenter, editable, sendNotificationAllowed );
    }

    @Override
    public JustEditorPluginHandler getEditorPluginHandler( GlobalId baseUrlTypeGroupId )
    {
        return new JustEditorPluginHandlerImpl( _clientFactory, baseUrlTypeGroupId );
    }

    @Override
    public EditorPreloader getEditorPreloader()
    {
        if ( _editorPreloader == null )
        {
            // The preload view is not editable and offers no notification option; its empty
            // presenter and plugin handler drop any callback raised while the editor loads.
            _editorPreloader = new EditorPreloaderImpl( new InlineEditorViewImpl( _clientFactory.eventManager(),
                EmptyJustEditorPluginHandler.INSTANCE, EmptyInlineEditorPresenter.INSTANCE, false, false ) );
        }
        return _editorPreloader;
    }

    /*
     * --------------
     * Helper Classes
     * --------------
     */

    @Override
    public LockManager lockManager()
    {
        if ( _lockManager == null )
        {
            // The logger comes from the shared client factory, so lock grants and refusals go to
            // the normal client log.
            _lockManager = new LockManager( _clientFactory.clientLogger() );
        }
        return _lockManager;
    }

    /*
     * -
     * UI
     * -
     */

    @Override
    public ButtonBarView getButtonBarView( final ButtonBarView.Presenter presenter )
    {
        return new ButtonBarViewImpl( presenter );
    }

    /*
     * ---
     * New view creation methods
     * ---
     */

    @Override
    public SingleValueInlineEditView<String> getEntityTitleInlineEditView( InlineEditView.Presenter presenter )
    {
        // Same view class as the section heading view further down, differing only in the boolean
        // passed: true here, false there.
        return new SingleValueInlineEditViewImpl( presenter, true );
    }

    @Override
    public SingleValueInlineEditView<String> getReadOnlyView()
    {
        // The same read-only class also answers getMultiOptionsReadOnlyView, so it serves both the
        // single-value and the multiple-options view type.
        return new InlineEditReadOnlyEditView();
    }

    @Override
    public SingleValueInlineEditView<PersonSuggest> getTaskAssignmentView( InlineEditView.Presenter presenter,
        String noAssigneePlaceHolder )
    {
        // The placeholder text is passed through unchanged to the person-suggest view.
        return new InlinePersonSuggestView( presenter, noAssigneePlaceHolder );
    }

    @Override
    public SingleValueInlineEditView<String> getMultiWikiSectionHeadingView( InlineEditView.Presenter presenter )
    {
        return new SingleValueInlineEditViewImpl( presenter, false );
    }

    @Override
    public MultipleOptionsInlineEditView getMultiWikiSectionVisibilitiesView( InlineEditView.Presenter presenter )
    {
        // The second argument is false here, just as for the section heading view.
        return new CheckboxListInlineEditView( presenter, false );
    }

    @Override
    public MultipleOptionsInlineEditView getMultiOptionsReadOnlyView()
    {
        return new InlineEditReadOnlyEditView();
    }
}
