/*
 * Handles a history token whose single long parameter is an old document id. It asks the redirect
 * controller where that id now points and opens the preview when the target is a drive document;
 * otherwise it shows a 404 widget. When the page was entered directly, the current history entry
 * is replaced by the preview link; when it was reached by navigation inside the app, the preview
 * opens in place. The page belongs to the social core app and has no default parameters.
 */
package de.braretix.onx.document.presentation.client.ui;

import com.ellebex.toro.client.mediator.AbstractHistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.client.ui.FourOhFourWidget;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.common.base.Optional;
import com.google.gwt.user.client.History;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.PreviewManager;
import de.braretix.onx.common.presentation.shared.model.RedirectTarget;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.container.shared.model.DefaultItemIdVisitor;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.document.shared.model.DocumentId;
import de.braretix.onx.drive.shared.model.DriveDocumentId;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class LegacyMDLDocumentHandler
    extends AbstractHistoryItemHandler
{

    @Override
    public void createWidget( final ClientFactory p_clientFactory,
                              final HistoryTokenState p_currentHistoryState,
                              final HistoryItemHandler.WidgetCreatedCallback p_callback,
                              final PageTitleCallback p_pageTitleCallback )
    {
        // Parameter 0 is read as a long, matching the "L" signature from getParamTypes, and is
        // wrapped as a DocumentId for the redirect lookup.
        final ItemId idFromUrl = new DocumentId( p_currentHistoryState.getTokenIdAndParams().longParam( 0 ) );

        p_clientFactory.commonClientFactory().redirectController().getRedirectinfo(
            idFromUrl,
            new ErrorHandlingAsyncCallback<RedirectTarget>( p_clientFactory )
            {
                @Override
                public void handleSuccess( final RedirectTarget p_target )
                {
                    // A null target, or a target that is not a drive document, falls through to
                    // the 404 widget below.
                    if ( p_target != null )
                    {
                        // The visitor yields a present value only for a DriveDocumentId; every
                        // other id kind maps to absent.
                        final Optional<DriveDocumentId> documentId = p_target.getTargetId()
                                                                             .accept( new DefaultItemIdVisitor<Optional<DriveDocumentId>>()
                        {
                            @Override
                            public Optional<DriveDocumentId> visitDefault( final ItemId p_itemIdBean )
                            {
                                return Optional.absent();
                            }

                            @Override
                            public Optional<DriveDocumentId> visit( final DriveDocumentId p_driveDocumentId )
                            {
                                return Optional.of( p_driveDocumentId );
                            }
                        } );

                        if ( documentId.isPresent() )
                        {
                            final Optional<ItemId> parentId = p_target.getParentId();

                            // A missing previous history item means the page was entered directly,
                            // e.g. from a bookmark or a pasted link.
                            final boolean isDeepLink = p_currentHistoryState.getPreviousHistoryItem() == null;

                            if ( isDeepLink )
                            {
                                // Replacing the current history item, instead of adding one, keeps
                                // the old link out of back navigation.
                                redirectToDocumentPreview( parentId.orNull(), documentId.get() );
                            }
                            else
                            {
                                openDocumentPreview( parentId.orNull(), documentId.get() );
                            }

                            // Both preview paths return without calling p_callback, so no widget
                            // is created for this token in those cases.
                            return;
                        }
                    }

                    p_callback.onWidgetCreated( new FourOhFourWidget( p_clientFactory ) );
                }
            } );
    }

    private void redirectToDocumentPreview( @Nullable final ItemId mdlDocumentParentId, final DriveDocumentId driveDocumentId )
    {
        // The parent id is null when the redirect target has none.
        final String previewLink = PreviewManager.getPreviewLink( driveDocumentId, mdlDocumentParentId );
        History.replaceItem( previewLink );
    }

    private void openDocumentPreview( @Nullable final ItemId mdlDocumentParentId, final DriveDocumentId driveDocumentId )
    {
        PreviewManager.openPreview( driveDocumentId, mdlDocumentParentId );
    }

    @Override
    public String getParamTypes()
    {
        return "L"; // idPart
    }

    @Override
    public Object[] getDefaultParams()
    {
        // Null means there are no defaults, so the id must always come from the token itself.
        return null;
    }

    @Override
    public void getApp( final HistoryToken p_token, final List<?> p_params, final Consumer<CoreApp> p_appStringCallbackSetter )
    {
        p_appStringCallbackSetter.accept( CoreApp.SOCIAL );
    }
}
