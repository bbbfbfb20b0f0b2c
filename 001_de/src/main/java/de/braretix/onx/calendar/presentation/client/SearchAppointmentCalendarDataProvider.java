/*
 * Supplies calendar appointments by running a search limited to a date window. It keeps only
 * entity results whose entity type has a duration time option other than OFF. getAppointments adds
 * a start/end date subfilter to the stored search parameters, asks the search controller for every
 * hit from offset 0, and filters each federated entry through a visitor. Failures go straight to
 * the caller's callback; a null result yields an empty list.
 */
package de.braretix.onx.calendar.presentation.client;

import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.shared.model.EntityBadge;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.searchnew.shared.model.ArticleSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.ChapterSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.ChatSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.DriveDocumentSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.EntitySearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.JucoOnlySearchResultVisitor;
import de.braretix.onx.searchnew.shared.model.NewsChannelSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.NewsPostSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.PersonSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.SearchResultBadgeVisitor;
import de.braretix.onx.searchnew.shared.model.StartAndEndDateSubFilter;
import de.braretix.onx.searchnew.shared.model.WikiSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.WorkstreamSearchResultBadgeModel;

import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;

public class SearchAppointmentCalendarDataProvider implements CalendarDataProvider {
    private final ClientFactory _clientFactory;
    /**
     * Base search for every call; the date window is added per call through withSubfilters, not
     * stored here.
     */
    private final SearchParameters _parameters;

    public SearchAppointmentCalendarDataProvider(@Nonnull final ClientFactory clientFactory,
            @Nonnull final SearchParameters parameters) {
        _clientFactory = clientFactory;
        _parameters = parameters;
    }

    @Override
    public void getAppointments(final Date start, final Date end,
            final AsyncCallback<Iterable<? extends EntityBadge>> callback) {
        // The subfilter set holds just this window; start and end are passed into it unchanged.
        final SearchParameters sp = _parameters.withSubfilters(ImmutableSet.of(new StartAndEndDateSubFilter(start, end)));

        // Offset 0 with Integer.MAX_VALUE as the count asks for all matches in one request, since
        // the calendar needs every appointment in the window rather than a page of them.
        _clientFactory.searchFactory().controller()
                .search(sp, 0, Integer.MAX_VALUE, null, new AsyncCallback<SearchResult<FederatedSearchResultEntry>>() {

                    @Override
                    public void onFailure(final Throwable throwable) {
                        callback.onFailure(throwable);
                    }

                    @Override
                    public void onSuccess(final SearchResult<FederatedSearchResultEntry> result) {
                        List<EntityBadge> entityBadges = Lists.newArrayList();
                        // A null result is treated as no hits, so the callback gets an empty list
                        // rather than a failure.
                        final ImmutableList<FederatedSearchResultEntry> results = result != null ? result.getResults() : ImmutableList.of();
                        for(final FederatedSearchResultEntry badgeModel: results) {
                            // Only SearchResultBadgeModel entries are handed to
                            // AppointmentBadgeVisitor here; its answer, possibly null, becomes
                            // resultBadge.
                            final EntitySearchResultBadgeModel resultBadge = badgeModel
                                    .invite(new JucoOnlySearchResultVisitor<EntitySearchResultBadgeModel>() {

                                        @Override
                                        public EntitySearchResultBadgeModel visitSearchResultBadgeModel(
                                                final SearchResultBadgeModel<?, ?> badge) {
                                            return badge.visit(AppointmentBadgeVisitor.INSTANCE);
                                        }
                                    });
                            // null marks a hit that is not an appointment, such as a person or
                            // chat, so it is dropped.
                            if(resultBadge != null) {
                                entityBadges.add(resultBadge);
                            }
                        }
                        // Kept badges follow the order of the search results.
                        callback.onSuccess(entityBadges);
                    }
                });
    }

    /**
     * Returns the entity badge itself when it can carry an appointment, otherwise null. As a
     * single enum constant it holds no state and is shared by all calls.
     */
    private enum AppointmentBadgeVisitor implements SearchResultBadgeVisitor<EntitySearchResultBadgeModel> {
        INSTANCE;

        @Override
        public EntitySearchResultBadgeModel visitPerson(final PersonSearchResultBadgeModel person) {
            // no appointments of entities of people
            return null;
        }

        @Override
        public EntitySearchResultBadgeModel visitEntity(EntitySearchResultBadgeModel entity) {
            // The check uses the client config of the badge's entity type. For example, a type
            // whose option is OFF has no time span and yields null, while any other option keeps
            // the badge.
            return HostPropertiesMediator.getClientEntityConfig(entity.getType()).getDurationTimeOption() != EntityDurationTimeOption.OFF ? entity : null;
        }

        /**
         * This and each visit method below return null, so only entity badges can reach the
         * calendar.
         */
        @Override
        public EntitySearchResultBadgeModel visitWorkstream(final WorkstreamSearchResultBadgeModel workstream) {
            return null;
        }

        @Override
        public EntitySearchResultBadgeModel visitNewsPost(final NewsPostSearchResultBadgeModel model) {
            return null;
        }

        @Override
        public EntitySearchResultBadgeModel visitNewsChannel(final NewsChannelSearchResultBadgeModel model) {
            return null;
        }

        @Override
        public EntitySearchResultBadgeModel visitChat(final ChatSearchResultBadgeModel chat) {
            return null;
        }

        @Override
        public EntitySearchResultBadgeModel visitDriveDocument(final DriveDocumentSearchResultBadgeModel driveDocument) {
            return null;
        }

        @Override
        public EntitySearchResultBadgeModel visitWiki(WikiSearchResultBadgeModel wiki) {
            return null;
        }

        @Override
        public EntitySearchResultBadgeModel visitChapter(final ChapterSearchResultBadgeModel chapter) {
            return null;
        }

        @Override
        public EntitySearchResultBadgeModel visitArticle(final ArticleSearchResultBadgeModel article) {
            return null;
        }
    }
}
