/*
 * Turns a FilterType into a display label, in plural or singular form, by visiting it with an
 * anonymous FilterTypeVisitor. Most labels come from the SEARCH message bundle. Chats use the CHAT
 * bundle, and entity types use the message set looked up for that entity type. The default type
 * yields the fixed text "DEFAULT", and the "all" type has the same label in both forms.
 */
package de.braretix.onx.searchnew.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;

import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.FilterTypeVisitor;

import javax.annotation.Nonnull;

public final class ClientFilterTypes {
	
	/**
	 * Private constructor: only the static methods are meant to be used.
	 */
	private ClientFilterTypes() {
	}
	
	@Nonnull
	public static String labelPlural(@Nonnull final FilterType filterType) {
		return filterType.accept(new FilterTypeVisitor<String>() {
			
			@Override
			public String visitDefault() {
				// Not localized: the default filter type gets the literal "DEFAULT" in both forms.
				return "DEFAULT";
			}
			
			@Override
			public String visitAll() {
				// The same label as in labelSingular, since "all" has no separate singular text.
				return I18nMediator.SEARCH.filterTypeLabelAll();
			}
			
			@Override
			public String visitNewsPosts() {
				return I18nMediator.SEARCH.filterTypeLabelNewsPosts();
			}
			
			@Override
			public String visitNewsChannels() {
				return I18nMediator.SEARCH.filterTypeLabelNewsChannels();
			}
			
			@Override
			public String visitEntity(EntityType entityType) {
				// Entity labels come from the message set for the given entity type, and that type
				// is passed again to pick its label.
				return I18nMediator.getEntityMessagesByEntityType(entityType).filterTypeLabelPlural(entityType);
			}
			
			@Override
			public String visitProfiles() {
				return I18nMediator.SEARCH.filterTypeLabelProfiles();
			}
			
			@Override
			public String visitMicroblogs() {
				return I18nMediator.SEARCH.filterTypeLabelMicroblogs();
			}
			
			@Override
			public String visitChats() {
				// Chat labels come from the CHAT bundle, not SEARCH.
				return I18nMediator.CHAT.filterTypeLabelChats();
			}
			
			@Override
			public String visitDocuments() {
				return I18nMediator.SEARCH.filterTypeLabelDocuments();
			}
			
			@Override
			public String visitWiki() {
				return I18nMediator.SEARCH.filterTypeLabelWikis();
			}
			
			@Override
			public String visitChapter() {
				return I18nMediator.SEARCH.filterTypeLabelChapters();
			}
			
			@Override
			public String visitArticle() {
				return I18nMediator.SEARCH.filterTypeLabelArticles();
			}
		});
	}
	
	@Nonnull
	public static String labelSingular(@Nonnull final FilterType filterType) {
		// Mirrors labelPlural case by case, calling the singular message keys.
		return filterType.accept(new FilterTypeVisitor<String>() {
			
			@Override
			public String visitDefault() {
				return "DEFAULT";
			}
			
			@Override
			public String visitAll() {
				return I18nMediator.SEARCH.filterTypeLabelAll();
			}
			
			@Override
			public String visitNewsPosts() {
				return I18nMediator.SEARCH.filterTypeLabelNewsPost();
			}
			
			@Nonnull
			@Override
			public String visitNewsChannels() {
				return I18nMediator.SEARCH.filterTypeLabelNewsChannel();
			}
			
			@Override
			public String visitEntity(EntityType entityType) {
				// Uses the same per-entity lookup as labelPlural, but with the singular label
				// method.
				return I18nMediator.getEntityMessagesByEntityType(entityType).filterTypeLabelSingular(entityType);
			}
			
			@Override
			public String visitProfiles() {
				return I18nMediator.SEARCH.filterTypeLabelProfile();
			}
			
			@Override
			public String visitMicroblogs() {
				return I18nMediator.SEARCH.filterTypeLabelMicroblog();
			}
			
			@Override
			public String visitChats() {
				return I18nMediator.CHAT.filterTypeLabelChat();
			}
			
			@Override
			public String visitDocuments() {
				return I18nMediator.SEARCH.filterTypeLabelDocument();
			}
			
			@Override
			public String visitWiki() {
				return I18nMediator.SEARCH.filterTypeLabelWiki();
			}
			
			@Override
			public String visitChapter() {
				return I18nMediator.SEARCH.filterTypeLabelChapter();
			}
			
			@Override
			public String visitArticle() {
				return I18nMediator.SEARCH.filterTypeLabelArticle();
			}
		});
	}
}
