package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the SearchConstants texts; the default texts are in {@code SearchConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface SearchConstants extends Constants {

	String allArticles();

	String allChapters();

	String allContents();

	String allDocuments();

	String allElement();

	String allMicroblogPostings();

	String allMyContents();

	String allNewsChannels();

	String allNewsPosts();

	String allProfiles();

	String allWikis();

	String archiveFilterArchived();

	String archiveFilterHeader();

	String archiveFilterNonArchived();

	String articleContent();

	String blockFilterBlocked();

	String blockFilterHeader();

	String blockFilterNonBlocked();

	String documentModifyDateFilterHeader();

	String documentModifyDateFilterLast24Hours();

	String documentModifyDateFilterLastHour();

	String documentModifyDateFilterLastMonth();

	String documentModifyDateFilterLastWeek();

	String documentModifyDateFilterLastYear();

	String documentsCreatedByMe();

	String enterDocumentName();

	String enterUserName();

	String entirePlatform();

	String facetTypeaheadPlaceholder();

	String filterTypeLabelAll();

	String filterTypeLabelArticle();

	String filterTypeLabelArticles();

	String filterTypeLabelChapter();

	String filterTypeLabelChapters();

	String filterTypeLabelDocument();

	String filterTypeLabelDocuments();

	String filterTypeLabelMicroblog();

	String filterTypeLabelMicroblogs();

	String filterTypeLabelNewsChannel();

	String filterTypeLabelNewsChannels();

	String filterTypeLabelNewsPost();

	String filterTypeLabelNewsPosts();

	String filterTypeLabelProfile();

	String filterTypeLabelProfiles();

	String filterTypeLabelWiki();

	String filterTypeLabelWikis();

	String foundIn();

	String hideSearchFilter();

	String microblogPostingsCreatedByMe();

	String myArticles();

	String myChapters();

	String myContent();

	String myContentWhereISubscribed();

	String myContentWhereIamAdmin();

	String myContentWhereIamMember();

	String myCreatedContents();

	String myDocuments();

	String myDocumentsMemberships();

	String myMemberships();

	String myMicroblogPostingMemberships();

	String myMicroblogPostings();

	String myNewsChannels();

	String myNewsPosts();

	String myWikis();

	String noFacetTypeaheadHits();

	String noResultInTypeahed();

	String orderBy();

	String periodFilterHeader();

	String personRoleFilterHeader();

	String publicationDate();

	String relationToContent();

	String removeSelectedFilters();

	String searchAction();

	String searchIn();

	String searchTags();

	String showAllResults();

	String showLessFilters();

	String showMoreFilters();

	String showSearchFilter();

	String sortExpirationDate();

	String sortPublicationDate();

	String sortTypeActivity();

	String sortTypeAlphabetical();

	String sortTypeRelevance();

	String sortTypeTimeAscending();

	String sortTypeTimeDescending();

	String subscribedArticles();

	String subscribedChapters();

	String subscribedContents();

	String subscribedDocuments();

	String subscribedMicroblogs();

	String subscribedNewsChannels();

	String subscribedNewsPosts();

	String subscribedWikis();

	String toMicroblogPosting();

	String unknownEntity();
}
