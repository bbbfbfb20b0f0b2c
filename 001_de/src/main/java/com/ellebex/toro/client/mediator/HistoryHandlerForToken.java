/*
 * Picks the HistoryItemHandler for a HistoryToken by passing the token to a visitor that has one
 * method per token kind. ValueOfMap calls the create hook with a token and receives the handler.
 * The handler depends only on which visit method runs, never on the token's contents. Some kinds
 * map to shared INSTANCE singletons, and others get a fresh handler per call, most of these built
 * with the ClientFactory given to the constructor.
 */
package com.ellebex.toro.client.mediator;

import com.ellebex.toro.account.presentation.ui.PersonalStartPageHandler;
import com.ellebex.toro.account.presentation.ui.StartPageHandler;
import com.ellebex.toro.account.presentation.ui.settings.SettingsHandler;
import com.ellebex.toro.common.presentation.ui.FooterContentHandler;

import de.braretix.onx.administration.presentation.client.ui.AdministrationHandler;
import de.braretix.onx.album.presentation.client.ui.AlbumOverviewHandler;
import de.braretix.onx.album.presentation.client.ui.AlbumsOverviewHandler;
import de.braretix.onx.album.presentation.client.ui.ImageOverviewHandler;
import de.braretix.onx.allentities.presentation.client.AllEntitiesHistoryHandler;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.common.shared.util.ValueOfMap;
import de.braretix.onx.container.presentation.client.MyEntityDraftsHandler;
import de.braretix.onx.container.presentation.client.ui.EntityEditHandler;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.presentation.client.ui.version.EntityVersionComparePageHandler;
import de.braretix.onx.document.presentation.client.ui.LegacyMDLDocumentHandler;
import de.braretix.onx.drive.presentation.client.RedirectOldJustDrivePreviewLinkHandler;
import de.braretix.onx.person.presentation.client.FriendsHandler;
import de.braretix.onx.person.presentation.client.ProfileDetailsHandler;
import de.braretix.onx.searchnew.presentation.client.SearchHandler;
import de.braretix.onx.survey.presentation.client.ui.SurveyCreateOrEditHandler;
import de.braretix.onx.survey.presentation.client.ui.SurveyDetailsHandler;
import de.braretix.onx.videolink.presentation.client.VideolinkHandler;
import de.braretix.onx.videolink.presentation.client.VideolinkListHandler;
import de.braretix.onx.wikieditor.presentation.client.WikiVersionsHandler;
import de.braretix.onx.workstream.presentation.client.ui.WorkstreamMessageHandler;

/**
 * Package-private and final; create below defines the whole key-to-value mapping.
 */
final class HistoryHandlerForToken extends ValueOfMap<HistoryToken, HistoryItemHandler> {

    /**
     * Set once and never replaced; every handler this class constructs with a factory receives
     * this same object.
     */
    private final ClientFactory _clientFactory;

    HistoryHandlerForToken(ClientFactory clientFactory) {
        _clientFactory = clientFactory;
    }

    /**
     * Each of the 24 visit methods ignores its historyToken argument. Eleven return a singleton
     * INSTANCE, eleven build a new handler with _clientFactory, and two build one with no
     * arguments. A singleton is one handler object shared by every caller, while the constructed
     * handlers are separate per call.
     */
    @Override
    protected HistoryItemHandler create(HistoryToken token) {
        // The handler returned here is whatever accept yields for this visitor, so a new token
        // kind needs a matching visit method added below.
        return token.accept(new HistoryToken.Visitor<HistoryItemHandler>() {

            @Override
            public HistoryItemHandler visitSettings(HistoryToken historyToken) {
                return SettingsHandler.INSTANCE;
            }

            @Override
            public HistoryItemHandler visitMyDraftEntities(HistoryToken historyToken) {
                return MyEntityDraftsHandler.INSTANCE;
            }

            // Home and Start are distinct kinds with different handlers: StartPageHandler here,
            // PersonalStartPageHandler for Start.
            @Override
            public HistoryItemHandler visitHome(HistoryToken historyToken) {
                return StartPageHandler.INSTANCE;
            }

            // From here the visits switch to per-call construction: this one and the similar ones
            // below return a new handler bound to _clientFactory.
            @Override
            public HistoryItemHandler visitWorkstreamItem(HistoryToken historyToken) {
                return new WorkstreamMessageHandler(_clientFactory);
            }

            @Override
            public HistoryItemHandler visitWikiEditorVersions(HistoryToken historyToken) {
                return new WikiVersionsHandler(_clientFactory);
            }

            // Unlike its neighbours, this handler takes no ClientFactory in its constructor;
            // LegacyMDLDocumentHandler below is the only other such case.
            @Override
            public HistoryItemHandler visitAllEntities(HistoryToken historyToken) {
                return new AllEntitiesHistoryHandler();
            }

            @Override
            public HistoryItemHandler visitEntity(HistoryToken historyToken) {
                return new EntityOverviewHandler(_clientFactory);
            }

            @Override
            public HistoryItemHandler visitEntityVersionCompare(HistoryToken historyToken) {
                return new EntityVersionComparePageHandler(_clientFactory);
            }

            @Override
            public HistoryItemHandler visitSurvey(HistoryToken historyToken) {
                return new SurveyDetailsHandler(_clientFactory);
            }

            @Override
            public HistoryItemHandler visitConfigSurvey(HistoryToken historyToken) {
                return new SurveyCreateOrEditHandler(_clientFactory);
            }

            @Override
            public HistoryItemHandler visitSearchText(HistoryToken historyToken) {
                return new SearchHandler(_clientFactory);
            }

            @Override
            public HistoryItemHandler visitProfile(HistoryToken historyToken) {
                return ProfileDetailsHandler.INSTANCE;
            }

            @Override
            public HistoryItemHandler visitStart(HistoryToken historyToken) {
                return PersonalStartPageHandler.INSTANCE;
            }

            @Override
            public HistoryItemHandler visitFriends(HistoryToken historyToken) {
                return FriendsHandler.INSTANCE;
            }

            // Info tokens map to FooterContentHandler rather than to a handler named after the
            // token.
            @Override
            public HistoryItemHandler visitInfo(HistoryToken historyToken) {
                return FooterContentHandler.INSTANCE;
            }

            @Override
            public HistoryItemHandler visitConfigEntity(HistoryToken historyToken) {
                return new EntityEditHandler(_clientFactory);
            }

            @Override
            public HistoryItemHandler visitMdlVideos(HistoryToken historyToken) {
                return new VideolinkListHandler(_clientFactory);
            }

            // Among the Mdl kinds, video link and image use singletons, while videos, album and
            // document get new instances.
            @Override
            public HistoryItemHandler visitMdlVideoLink(HistoryToken historyToken) {
                return VideolinkHandler.INSTANCE;
            }

            @Override
            public HistoryItemHandler visitMdlImage(HistoryToken historyToken) {
                return ImageOverviewHandler.INSTANCE;
            }

            @Override
            public HistoryItemHandler visitMdlAlbum(HistoryToken historyToken) {
                return new AlbumOverviewHandler(_clientFactory);
            }

            // Constructed without the factory, like the AllEntities handler.
            @Override
            public HistoryItemHandler visitMdlDocument(HistoryToken historyToken) {
                return new LegacyMDLDocumentHandler();
            }

            @Override
            public HistoryItemHandler visitAlbums(HistoryToken historyToken) {
                return new AlbumsOverviewHandler(_clientFactory);
            }

            // ModifyDefaultEntityDesign is served by the shared AdministrationHandler.
            @Override
            public HistoryItemHandler visitModifyDefaultEntityDesign(HistoryToken historyToken) {
                return AdministrationHandler.INSTANCE;
            }

			// DrivePreview maps to the RedirectOldJustDrivePreviewLinkHandler singleton.
			@Override
			public HistoryItemHandler visitDrivePreview(HistoryToken historyToken) {
				return RedirectOldJustDrivePreviewLinkHandler.INSTANCE;
			}

        });
    }

}
