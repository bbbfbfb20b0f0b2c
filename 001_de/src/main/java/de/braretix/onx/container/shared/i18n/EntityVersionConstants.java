package de.braretix.onx.container.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the EntityVersionConstants texts; the default texts are in {@code EntityVersionConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface EntityVersionConstants extends Constants {

	String addReviewer();

	String archive();

	String archivedSince();

	String contentNotUpToDate();

	String currentUser();

	String declineMessageSetOnAcceptTooltip();

	String expirationDate();

	String expirationDateQuickSelectLabel();

	String majorVersion();

	String minorVerson();

	String noReleaseDate();

	String noReviewData();

	String openEntityType();

	String performRelease();

	String pubishedReview();

	String release();

	String releaseDate();

	String releaseProcess();

	String removeReviewer();

	String requestRelease();

	String reviewer(final int count);

	String version();
}
