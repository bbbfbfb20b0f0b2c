package de.braretix.onx.multiwiki.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.multiwiki.shared.model.MultiWikiClientModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiId;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionEditModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiVersionId;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.gwtwidgets.server.spring.GWTRequestMapping;

/**
 * The GWT RPC endpoint is mapped at URL; changing the constant moves the servlet path that clients
 * call.
 */
@GWTRequestMapping(MultiWikiController.URL)
public interface MultiWikiController extends RemoteService {

    /**
     * Relative path under which the RPC servlet is registered.
     */
    String URL = "/multiwiki";

    /**
     * Save multi wiki with the given {@link MultiWikiId}.
     * @param wikiId The wiki id.
     * @param currentVersion The current version of the given wiki.
     * @param sections An unmodifiable list of modified sections.
     * @return Actual model.
     */
    @Nonnull
    MultiWikiClientModel saveMultiWiki(
        @Nonnull MultiWikiId wikiId,
        @Nonnull MultiWikiVersionId currentVersion,
        @Nonnull ImmutableList<MultiWikiSectionEditModel> sections)
        throws ServiceException;

    /**
     * Get multi wiki model.
     * A role has to be passed to return a customized wiki.
     * @param wikiId     The wiki id.
     * @param viewAsMemberOfRole The role id.
     * @return Wiki model.
     */
    @Nonnull
    MultiWikiClientModel loadCurrentWiki(
        @Nullable MultiWikiId wikiId,
        @Nullable String viewAsMemberOfRole)
        throws ServiceException;
}
