package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Texts of the search area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface SearchConstants extends Constants {

	@DefaultStringValue("All articles")
	String allArticles();

	@DefaultStringValue("All chapters")
	String allChapters();

	@DefaultStringValue("All contents")
	String allContents();

	@DefaultStringValue("All documents")
	String allDocuments();

	@DefaultStringValue("All element")
	String allElement();

	@DefaultStringValue("All microblog postings")
	String allMicroblogPostings();

	@DefaultStringValue("All my contents")
	String allMyContents();

	@DefaultStringValue("All news channels")
	String allNewsChannels();

	@DefaultStringValue("All news posts")
	String allNewsPosts();

	@DefaultStringValue("All profiles")
	String allProfiles();

	@DefaultStringValue("All wikis")
	String allWikis();

	@DefaultStringValue("Archive filter archived")
	String archiveFilterArchived();

	@DefaultStringValue("Archive filter header")
	String archiveFilterHeader();

	@DefaultStringValue("Archive filter non archived")
	String archiveFilterNonArchived();

	@DefaultStringValue("Article content")
	String articleContent();

	@DefaultStringValue("Block filter blocked")
	String blockFilterBlocked();

	@DefaultStringValue("Block filter header")
	String blockFilterHeader();

	@DefaultStringValue("Block filter non blocked")
	String blockFilterNonBlocked();

	@DefaultStringValue("Document modify date filter header")
	String documentModifyDateFilterHeader();

	@DefaultStringValue("Document modify date filter last24 hours")
	String documentModifyDateFilterLast24Hours();

	@DefaultStringValue("Document modify date filter last hour")
	String documentModifyDateFilterLastHour();

	@DefaultStringValue("Document modify date filter last month")
	String documentModifyDateFilterLastMonth();

	@DefaultStringValue("Document modify date filter last week")
	String documentModifyDateFilterLastWeek();

	@DefaultStringValue("Document modify date filter last year")
	String documentModifyDateFilterLastYear();

	@DefaultStringValue("Documents created by me")
	String documentsCreatedByMe();

	@DefaultStringValue("Enter document name")
	String enterDocumentName();

	@DefaultStringValue("Enter user name")
	String enterUserName();

	@DefaultStringValue("Entire platform")
	String entirePlatform();

	@DefaultStringValue("Facet typeahead placeholder")
	String facetTypeaheadPlaceholder();

	@DefaultStringValue("Filter type label all")
	String filterTypeLabelAll();

	@DefaultStringValue("Filter type label article")
	String filterTypeLabelArticle();

	@DefaultStringValue("Filter type label articles")
	String filterTypeLabelArticles();

	@DefaultStringValue("Filter type label chapter")
	String filterTypeLabelChapter();

	@DefaultStringValue("Filter type label chapters")
	String filterTypeLabelChapters();

	@DefaultStringValue("Filter type label document")
	String filterTypeLabelDocument();

	@DefaultStringValue("Filter type label documents")
	String filterTypeLabelDocuments();

	@DefaultStringValue("Filter type label microblog")
	String filterTypeLabelMicroblog();

	@DefaultStringValue("Filter type label microblogs")
	String filterTypeLabelMicroblogs();

	@DefaultStringValue("Filter type label news channel")
	String filterTypeLabelNewsChannel();

	@DefaultStringValue("Filter type label news channels")
	String filterTypeLabelNewsChannels();

	@DefaultStringValue("Filter type label news post")
	String filterTypeLabelNewsPost();

	@DefaultStringValue("Filter type label news posts")
	String filterTypeLabelNewsPosts();

	@DefaultStringValue("Filter type label profile")
	String filterTypeLabelProfile();

	@DefaultStringValue("Filter type label profiles")
	String filterTypeLabelProfiles();

	@DefaultStringValue("Filter type label wiki")
	String filterTypeLabelWiki();

	@DefaultStringValue("Filter type label wikis")
	String filterTypeLabelWikis();

	@DefaultStringValue("Found in")
	String foundIn();

	@DefaultStringValue("Hide search filter")
	String hideSearchFilter();

	@DefaultStringValue("Microblog postings created by me")
	String microblogPostingsCreatedByMe();

	@DefaultStringValue("My articles")
	String myArticles();

	@DefaultStringValue("My chapters")
	String myChapters();

	@DefaultStringValue("My content")
	String myContent();

	@DefaultStringValue("My content where i subscribed")
	String myContentWhereISubscribed();

	@DefaultStringValue("My content where iam admin")
	String myContentWhereIamAdmin();

	@DefaultStringValue("My content where iam member")
	String myContentWhereIamMember();

	@DefaultStringValue("My created contents")
	String myCreatedContents();

	@DefaultStringValue("My documents")
	String myDocuments();

	@DefaultStringValue("My documents memberships")
	String myDocumentsMemberships();

	@DefaultStringValue("My memberships")
	String myMemberships();

	@DefaultStringValue("My microblog posting memberships")
	String myMicroblogPostingMemberships();

	@DefaultStringValue("My microblog postings")
	String myMicroblogPostings();

	@DefaultStringValue("My news channels")
	String myNewsChannels();

	@DefaultStringValue("My news posts")
	String myNewsPosts();

	@DefaultStringValue("My wikis")
	String myWikis();

	@DefaultStringValue("No facet typeahead hits")
	String noFacetTypeaheadHits();

	@DefaultStringValue("No result in typeahed")
	String noResultInTypeahed();

	@DefaultStringValue("Order by")
	String orderBy();

	@DefaultStringValue("Period filter header")
	String periodFilterHeader();

	@DefaultStringValue("Person role filter header")
	String personRoleFilterHeader();

	@DefaultStringValue("Publication date")
	String publicationDate();

	@DefaultStringValue("Relation to content")
	String relationToContent();

	@DefaultStringValue("Remove selected filters")
	String removeSelectedFilters();

	@DefaultStringValue("Search action")
	String searchAction();

	@DefaultStringValue("Search in")
	String searchIn();

	@DefaultStringValue("Search tags")
	String searchTags();

	@DefaultStringValue("Show all results")
	String showAllResults();

	@DefaultStringValue("Show less filters")
	String showLessFilters();

	@DefaultStringValue("Show more filters")
	String showMoreFilters();

	@DefaultStringValue("Show search filter")
	String showSearchFilter();

	@DefaultStringValue("Sort expiration date")
	String sortExpirationDate();

	@DefaultStringValue("Sort publication date")
	String sortPublicationDate();

	@DefaultStringValue("Sort type activity")
	String sortTypeActivity();

	@DefaultStringValue("Sort type alphabetical")
	String sortTypeAlphabetical();

	@DefaultStringValue("Sort type relevance")
	String sortTypeRelevance();

	@DefaultStringValue("Sort type time ascending")
	String sortTypeTimeAscending();

	@DefaultStringValue("Sort type time descending")
	String sortTypeTimeDescending();

	@DefaultStringValue("Subscribed articles")
	String subscribedArticles();

	@DefaultStringValue("Subscribed chapters")
	String subscribedChapters();

	@DefaultStringValue("Subscribed contents")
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

	@DefaultStringValue("To microblog posting")
	String toMicroblogPosting();

	@DefaultStringValue("Unknown entity")
	String unknownEntity();
}
