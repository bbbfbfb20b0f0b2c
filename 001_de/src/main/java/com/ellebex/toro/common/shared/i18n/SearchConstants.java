/*
 * Supplies the fixed texts of the search screens through GWT Constants: an implementation from
 * GWT.create returns, per method, the active locale's translation or the annotated English
 * default, looked up by method name. The texts fall into groups: search scopes (all…, my…,
 * subscribed…), filter headers with their option labels, content-type labels in singular and
 * plural, sort orders and typeahead hints. Methods are ordered alphabetically by name, not by
 * screen, so a filter header and its options are not always next to each other. Several methods
 * share a default text, but each is its own key, so a locale may word them differently.
 */
package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Texts of the search area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface SearchConstants extends Constants {

	/**
	 * Scope labels of the "all" kind, one per content type; allContents and allMyContents widen
	 * the scope to every type.
	 */
	@DefaultStringValue("All articles")
	String allArticles();

	@DefaultStringValue("All chapters")
	String allChapters();

	@DefaultStringValue("All content")
	String allContents();

	@DefaultStringValue("All documents")
	String allDocuments();

	/**
	 * Same "All" as filterTypeLabelAll, kept apart so the two can be translated differently.
	 */
	@DefaultStringValue("All")
	String allElement();

	@DefaultStringValue("All microblog postings")
	String allMicroblogPostings();

	@DefaultStringValue("All my content")
	String allMyContents();

	@DefaultStringValue("All news channels")
	String allNewsChannels();

	@DefaultStringValue("All news posts")
	String allNewsPosts();

	@DefaultStringValue("All profiles")
	String allProfiles();

	@DefaultStringValue("All wikis")
	String allWikis();

	/**
	 * Archive filter: "Archive" is the header, and "Archived" and "Not archived" are its two
	 * options.
	 */
	@DefaultStringValue("Archived")
	String archiveFilterArchived();

	@DefaultStringValue("Archive")
	String archiveFilterHeader();

	@DefaultStringValue("Not archived")
	String archiveFilterNonArchived();

	@DefaultStringValue("Article text")
	String articleContent();

	/**
	 * In the default, blockFilterBlocked and blockFilterHeader both read "Blocked", so the header
	 * and one option look alike unless a locale separates them.
	 */
	@DefaultStringValue("Blocked")
	String blockFilterBlocked();

	@DefaultStringValue("Blocked")
	String blockFilterHeader();

	@DefaultStringValue("Not blocked")
	String blockFilterNonBlocked();

	/**
	 * Header of the last-changed filter. Its five options range from the last hour to the last
	 * year and are listed alphabetically, not by length of period.
	 */
	@DefaultStringValue("Last changed")
	String documentModifyDateFilterHeader();

	@DefaultStringValue("Last 24 hours")
	String documentModifyDateFilterLast24Hours();

	@DefaultStringValue("Last hour")
	String documentModifyDateFilterLastHour();

	@DefaultStringValue("Last month")
	String documentModifyDateFilterLastMonth();

	@DefaultStringValue("Last week")
	String documentModifyDateFilterLastWeek();

	@DefaultStringValue("Last year")
	String documentModifyDateFilterLastYear();

	/**
	 * Differs from myDocuments: this names the documents the user created, while myDocuments is a
	 * separate scope label.
	 */
	@DefaultStringValue("Documents created by me")
	String documentsCreatedByMe();

	@DefaultStringValue("Document name")
	String enterDocumentName();

	@DefaultStringValue("User name")
	String enterUserName();

	@DefaultStringValue("Entire platform")
	String entirePlatform();

	/**
	 * Placeholder of the facet filter box; noFacetTypeaheadHits is the text shown when that box
	 * matches nothing.
	 */
	@DefaultStringValue("Filter...")
	String facetTypeaheadPlaceholder();

	/**
	 * Content types come as singular and plural pairs, one key each, so a language with its own
	 * plural forms can translate both.
	 */
	@DefaultStringValue("All")
	String filterTypeLabelAll();

	@DefaultStringValue("Article")
	String filterTypeLabelArticle();

	@DefaultStringValue("Articles")
	String filterTypeLabelArticles();

	@DefaultStringValue("Chapter")
	String filterTypeLabelChapter();

	@DefaultStringValue("Chapters")
	String filterTypeLabelChapters();

	@DefaultStringValue("Document")
	String filterTypeLabelDocument();

	@DefaultStringValue("Documents")
	String filterTypeLabelDocuments();

	@DefaultStringValue("Microblog")
	String filterTypeLabelMicroblog();

	@DefaultStringValue("Microblogs")
	String filterTypeLabelMicroblogs();

	@DefaultStringValue("News channel")
	String filterTypeLabelNewsChannel();

	@DefaultStringValue("News channels")
	String filterTypeLabelNewsChannels();

	@DefaultStringValue("News post")
	String filterTypeLabelNewsPost();

	@DefaultStringValue("News posts")
	String filterTypeLabelNewsPosts();

	@DefaultStringValue("Profile")
	String filterTypeLabelProfile();

	@DefaultStringValue("Profiles")
	String filterTypeLabelProfiles();

	@DefaultStringValue("Wiki")
	String filterTypeLabelWiki();

	@DefaultStringValue("Wikis")
	String filterTypeLabelWikis();

	/**
	 * Short prefixes, "Found in" and "Search in", that are followed by other text rather than
	 * standing alone.
	 */
	@DefaultStringValue("Found in")
	String foundIn();

	@DefaultStringValue("Hide filters")
	String hideSearchFilter();

	@DefaultStringValue("Microblog postings created by me")
	String microblogPostingsCreatedByMe();

	@DefaultStringValue("My articles")
	String myArticles();

	@DefaultStringValue("My chapters")
	String myChapters();

	@DefaultStringValue("My content")
	String myContent();

	@DefaultStringValue("Content I follow")
	String myContentWhereISubscribed();

	@DefaultStringValue("Content where I am admin")
	String myContentWhereIamAdmin();

	@DefaultStringValue("Content where I am a member")
	String myContentWhereIamMember();

	@DefaultStringValue("Content I created")
	String myCreatedContents();

	@DefaultStringValue("My documents")
	String myDocuments();

	/**
	 * The …Memberships labels name content of the pages the user belongs to, as opposed to the
	 * user's own content.
	 */
	@DefaultStringValue("Documents of my pages")
	String myDocumentsMemberships();

	@DefaultStringValue("My memberships")
	String myMemberships();

	@DefaultStringValue("Microblog postings of my pages")
	String myMicroblogPostingMemberships();

	@DefaultStringValue("My microblog postings")
	String myMicroblogPostings();

	@DefaultStringValue("My news channels")
	String myNewsChannels();

	@DefaultStringValue("My news posts")
	String myNewsPosts();

	@DefaultStringValue("My wikis")
	String myWikis();

	/**
	 * Two different empty-result texts: one for the facet filter box and one for the typeahead
	 * results.
	 */
	@DefaultStringValue("No matches")
	String noFacetTypeaheadHits();

	@DefaultStringValue("No results")
	String noResultInTypeahed();

	@DefaultStringValue("Order by")
	String orderBy();

	@DefaultStringValue("Period")
	String periodFilterHeader();

	@DefaultStringValue("Role")
	String personRoleFilterHeader();

	/**
	 * Same text as sortPublicationDate; one labels the field and the other the sort choice.
	 */
	@DefaultStringValue("Publication date")
	String publicationDate();

	@DefaultStringValue("My relation")
	String relationToContent();

	@DefaultStringValue("Remove selected filters")
	String removeSelectedFilters();

	@DefaultStringValue("Search")
	String searchAction();

	@DefaultStringValue("Search in")
	String searchIn();

	@DefaultStringValue("Search tags")
	String searchTags();

	@DefaultStringValue("Show all results")
	String showAllResults();

	/**
	 * Paired with showMoreFilters; the default wording of the two is not symmetrical.
	 */
	@DefaultStringValue("Fewer filters")
	String showLessFilters();

	@DefaultStringValue("Show more filters")
	String showMoreFilters();

	@DefaultStringValue("Show filters")
	String showSearchFilter();

	@DefaultStringValue("Expiration date")
	String sortExpirationDate();

	@DefaultStringValue("Publication date")
	String sortPublicationDate();

	/**
	 * Sort choices. Time ascending puts the earliest item first ("Oldest first"), and descending
	 * puts the latest first ("Newest first").
	 */
	@DefaultStringValue("Activity")
	String sortTypeActivity();

	@DefaultStringValue("Alphabetical")
	String sortTypeAlphabetical();

	@DefaultStringValue("Relevance")
	String sortTypeRelevance();

	@DefaultStringValue("Oldest first")
	String sortTypeTimeAscending();

	@DefaultStringValue("Newest first")
	String sortTypeTimeDescending();

	/**
	 * Subscribed scopes, one per content type, matching the all… and my… groups above.
	 */
	@DefaultStringValue("Subscribed articles")
	String subscribedArticles();

	@DefaultStringValue("Subscribed chapters")
	String subscribedChapters();

	@DefaultStringValue("Content I follow")
	String subscribedContents();

	@DefaultStringValue("Subscribed documents")
	String subscribedDocuments();

	@DefaultStringValue("Subscribed microblogs")
	String subscribedMicroblogs();

	@DefaultStringValue("Subscribed news channels")
	String subscribedNewsChannels();

	@DefaultStringValue("Subscribed news posts")
	String subscribedNewsPosts();

	@DefaultStringValue("Subscribed wikis")
	String subscribedWikis();

	@DefaultStringValue("Go to microblog posting")
	String toMicroblogPosting();

	@DefaultStringValue("Unknown page")
	String unknownEntity();
}
