/*
 * Static helpers pick the widget or presenter for an entity teaser, a badge or a fullscreen
 * teaser. Teasers are dispatched by their teaser type through a visitor, with the page number and
 * first/last-on-page flags choosing among widgets. Badges depend on the entity type's duration
 * option, and fullscreen display supports only the slideshow type.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.EntityBadgeWithCalendarWidget;
import de.braretix.onx.common.presentation.client.ui.EntityBadgeWithPictureWidget;
import de.braretix.onx.common.presentation.client.ui.PagingWidgetProvider;
import de.braretix.onx.common.presentation.client.ui.teasers.EntityLineWithRoleTeaserWidget;
import de.braretix.onx.common.presentation.client.ui.teasers.EntityMemoTeaserWidget;
import de.braretix.onx.common.presentation.client.ui.teasers.EntityNarrowTeaserWidget;
import de.braretix.onx.common.presentation.client.ui.teasers.EntityNewsTeaserWidget;
import de.braretix.onx.common.presentation.client.ui.teasers.EntitySlideshowTeaserPresenter;
import de.braretix.onx.common.presentation.client.ui.teasers.EntityWideTeaserWidget;
import de.braretix.onx.common.presentation.client.ui.teasers.TeaserPresenter;
import de.braretix.onx.container.presentation.client.EntityClientFactory;
import de.braretix.onx.container.shared.model.EntityBadge;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityTeaser;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.teasers.MemoTeaser;
import de.braretix.onx.container.shared.model.teasers.TeaserType;
import de.braretix.onx.container.shared.model.teasers.TeaserTypeVisitor;

import javax.annotation.Nonnull;

public final class EntityWidgetFactory {

    /**
     * No instances; all members are static.
     */
    private EntityWidgetFactory() {

    }

    @Nonnull
    public static Widget getTeaser(@Nonnull final EntityTeaser teaser, final int pageNumber, final boolean firstOnPage,//
            final boolean lastOnPage) {
        return teaser.getTeaserType().accept(new TeaserTypeVisitor<Widget>() {

            @Override
            public Widget visitIconWithEntityName() {
                return new EntityNarrowTeaserWidget(teaser, firstOnPage, lastOnPage);
            }

            @Override
            public Widget visitIconWithTeaserText() {
                return new EntityWideTeaserWidget(teaser, firstOnPage, lastOnPage);
            }

            @Override
            public Widget visitMemoTeaser(final MemoTeaser memoTeaser) {
                // The memo widget takes the memo data from the visitor and ignores the position
                // flags.
                return new EntityMemoTeaserWidget(teaser, memoTeaser);
            }

            @Override
            public Widget visitNewsTeaser() {
                // Only the first teaser on page 1 or below gets the large news widget; e.g. the
                // first teaser on page 2, or the second on page 1, gets the one-line widget.
                if (firstOnPage && (pageNumber <= 1)) {
                    return new EntityNewsTeaserWidget(teaser, false);
                } else {
                    return new EntityLineWithRoleTeaserWidget(teaser, firstOnPage, lastOnPage);
                }
            }

            @Override
            public Widget visitNewsTeaserWithTeaserText() {
                if (firstOnPage && (pageNumber <= 1)) {
                    // Same rule as the plain news teaser, but the large widget is told to show the
                    // teaser text.
                    return new EntityNewsTeaserWidget(teaser, true);
                } else {
                    return new EntityLineWithRoleTeaserWidget(teaser, firstOnPage, lastOnPage);
                }
            }

            @Override
            public Widget visitOneLineEntityName() {
                return new EntityLineWithRoleTeaserWidget(teaser, firstOnPage, lastOnPage);
            }

            @Override
            public Widget visitSearchResultWithTeaserText() {
                return new EntityLineWithRoleTeaserWidget(teaser, firstOnPage, lastOnPage);
            }

            @Override
            public Widget visitSlideshowTeaser() {
                // Slideshows are built through getFullscreenTeaser over a whole data provider;
                // asking for one per teaser throws, naming the entity type.
                throw new UnsupportedOperationException("SlideshowTeaser for " + teaser.getType() + " not appropriate in this context"); //$NON-NLS-1$//$NON-NLS-2$
            }
        });
    }

    @Nonnull
    public static Widget getBadge(@Nonnull final EntityBadge badge, final boolean first, final boolean last) {
        // Any duration option other than OFF shows a calendar badge. This follows the same OFF
        // check as the child-entity tab.
        if (HostPropertiesMediator.getClientEntityConfig(badge.getType()).getDurationTimeOption() != EntityDurationTimeOption.OFF) {
            return new EntityBadgeWithCalendarWidget(badge, first, last);
        } else {
            return new EntityBadgeWithPictureWidget(badge, first, last);
        }
    }

    @Nonnull
    public static TeaserPresenter getFullscreenTeaser(@Nonnull final EntityClientFactory clientFactory,
            @Nonnull final PagingWidgetProvider<EntityTeaser> dataProvider, @Nonnull final TeaserType teaserType) {
        // Only the slideshow case returns a presenter; visitDefault throws with the teaser type in
        // its message.
        return teaserType.accept(new TeaserTypeVisitor.DefaultTeaserTypeVisitor<TeaserPresenter>() {

            @Override
            public TeaserPresenter visitDefault() {
                throw new UnsupportedOperationException(teaserType + " not appropriate in this context"); //$NON-NLS-1$
            }

            @Override
            public TeaserPresenter visitSlideshowTeaser() {
                return new EntitySlideshowTeaserPresenter(clientFactory, dataProvider);
            }
        });
    }
}
