package de.braretix.onx.multiwiki.presentation.shared;

import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.multiwiki.shared.model.MultiWikiClientModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiId;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionEditModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiVersionId;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * GWT async counterpart of MultiWikiController: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface MultiWikiControllerAsync {

	/**
	 * The save answers with the wiki's client model rather than nothing, so the result can be
	 * shown at once.
	 */
	void saveMultiWiki(@Nonnull MultiWikiId wikiId, @Nonnull MultiWikiVersionId currentVersion, @Nonnull ImmutableList<MultiWikiSectionEditModel> sections, final AsyncCallback<MultiWikiClientModel> callback);

	/**
	 * Both may be null; a null role asks for the user's own view.
	 */
	void loadCurrentWiki(@Nullable MultiWikiId wikiId, @Nullable String viewAsMemberOfRole, final AsyncCallback<MultiWikiClientModel> callback);
}
