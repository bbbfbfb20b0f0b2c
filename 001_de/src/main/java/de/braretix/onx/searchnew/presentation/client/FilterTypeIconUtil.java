/*
 * Maps a filter type to the icon shown for it. A visitor gives each kind of filter type its own
 * case, and type.accept picks the matching one.
 */
package de.braretix.onx.searchnew.presentation.client;

import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.github.gwtbootstrap.client.ui.constants.IconType;

import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.FilterTypeVisitor;

import javax.annotation.Nonnull;

public class FilterTypeIconUtil {
    @Nonnull
    public static IconType icon(@Nonnull FilterType type) {
        // Builds a new anonymous visitor on every call and returns the icon of whichever visit
        // method accept dispatches to.
        return type.accept(new FilterTypeVisitor<IconType>() {

            @Override
            public IconType visitDefault() {
                // Fallback case of the visitor: a question-mark icon.
                return IconType.QUESTION;
            }

            @Override
            public IconType visitAll() {
                return IconType.GLOBE;
            }

            @Override
            public IconType visitNewsPosts() {
                // Uses the same COMMENT icon as visitMicroblogs, so these two filters look alike.
                return IconType.COMMENT;
            }

            @Override
            public IconType visitNewsChannels() {
                return IconType.RSS;
            }

            @Override
            public IconType visitProfiles() {
                return IconType.USER;
            }

            @Override
            public IconType visitEntity(EntityType entityType) {
                // Entity filters take their icon from the host's client entity configuration for
                // that EntityType, not from a fixed constant here.
                return HostPropertiesMediator.getClientEntityConfig(entityType).getIcon();
            }

            @Override
            public IconType visitMicroblogs() {
                return IconType.COMMENT;
            }

            @Override
            public IconType visitChats() {
                // The plural COMMENTS icon sets chats apart from the single COMMENT icon of news
                // posts and microblogs.
                return IconType.COMMENTS;
            }

            @Override
            public IconType visitDocuments() {
                return IconType.FILE;
            }

            @Override
            public IconType visitWiki() {
                return IconType.BOOK;
            }

            @Override
            public IconType visitChapter() {
                return IconType.BOOKMARK_EMPTY;
            }

            @Override
            public IconType visitArticle() {
                return IconType.FILE_TEXT_ALT;
            }
        });
    }
}
