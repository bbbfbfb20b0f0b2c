/*
 * Holds the fixed labels, buttons and questions of the version and release screens of an entity.
 * Each method returns the string of its @DefaultStringValue unless the properties file or the
 * server dictionary replaces it. GWT uses the method name as the lookup key, so renaming a method
 * leaves its existing translations behind.
 */
package de.braretix.onx.container.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the EntityVersionConstants texts; its default texts stand in the annotations and in {@code EntityVersionConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface EntityVersionConstants extends Constants {

	@DefaultStringValue("Add reviewer")
	String addReviewer();

	@DefaultStringValue("Archive")
	String archive();

	@DefaultStringValue("Archived since")
	String archivedSince();

	@DefaultStringValue("The content is not up to date")
	String contentNotUpToDate();

	@DefaultStringValue("Current user")
	String currentUser();

	/**
	 * This tooltip tells the reviewer that accepting clears a decline message set earlier, which
	 * ties it to declineMessage and accept below.
	 */
	@DefaultStringValue("The decline message is removed when you accept")
	String declineMessageSetOnAcceptTooltip();

	@DefaultStringValue("Draft")
	String draftVersion();

	@DefaultStringValue("Expiration date")
	String expirationDate();

	@DefaultStringValue("Expires in")
	String expirationDateQuickSelectLabel();

	@DefaultStringValue("Major version")
	String majorVersion();

	@DefaultStringValue("Minor version")
	String minorVerson();

	@DefaultStringValue("No release date")
	String noReleaseDate();

	@DefaultStringValue("No review data")
	String noReviewData();

	@DefaultStringValue("Open {0}")
	String openEntityType(final String text);

	/**
	 * This label is kept apart from requestRelease: one asks reviewers for a release, the other
	 * carries the release out.
	 */
	@DefaultStringValue("Perform release")
	String performRelease();

	@DefaultStringValue("Published review")
	String pubishedReview();

	@DefaultStringValue("Release")
	String release();

	@DefaultStringValue("Release date")
	String releaseDate();

	@DefaultStringValue("Release process")
	String releaseProcess();

	@DefaultStringValue("Remove reviewer")
	String removeReviewer();

	@DefaultStringValue("Request release")
	String requestRelease();

	@DefaultStringValue("Reviewer {0}")
	String reviewer(final int count);

	@DefaultStringValue("Version")
	String version();

	@DefaultStringValue("Do you really want to delete version {0}?")
	String deleteVersionMessage(final String text);

	@DefaultStringValue("Do you really want to restore version {0}?")
	String restoreVersionMessage(final String text);

	@DefaultStringValue("Compare versions")
	String compareBreadcrumbTitle();

	@DefaultStringValue("Declined release")
	String declinedReview();

	@DefaultStringValue("Requested by")
	String inviter();

	/**
	 * The label reads "Page", though the key names the entity under review, so a translation keyed
	 * by this name must keep that meaning.
	 */
	@DefaultStringValue("Page")
	String entityToReview();

	@DefaultStringValue("Change message")
	String changeMessage();

	@DefaultStringValue("Comment for the reviewers")
	String commentForReviewers();

	@DefaultStringValue("Reason for declining")
	String declineMessage();

	@DefaultStringValue("Accept")
	String accept();

	@DefaultStringValue("Decline")
	String decline();

	@DefaultStringValue("Remove message")
	String removeMessage();

	@DefaultStringValue("Close")
	String close();
}
