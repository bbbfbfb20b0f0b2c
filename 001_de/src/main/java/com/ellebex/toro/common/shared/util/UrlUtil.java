package com.ellebex.toro.common.shared.util;

import com.google.gwt.user.client.rpc.ServiceDefTarget;

import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.survey.shared.model.SurveyId;

import javax.annotation.Nonnull;

/**
 * The URLs of the server that the client calls.
 */
public final class UrlUtil {

	/** Where the web application is served. */
	public static final String CONTEXT_PATH = "/toro";
	/** Below this path the GWT RPC services are mapped. */
	public static final String RPC_ROOT = CONTEXT_PATH + "/rpc";
	/** Below this path the upload controllers are mapped. */
	public static final String UPLOAD_ROOT = CONTEXT_PATH + "/upload";

	/** The pages of the login front end that replaced the old info pages. */
	public static final String LOGIN_TERMS = "/login#terms";
	/**
	 * Like LOGIN_TERMS, these are rooted at the host rather than below CONTEXT_PATH, and the hash
	 * fragment picks the page.
	 */
	public static final String LOGIN_PRIVACY = "/login#privacy";
	public static final String LOGIN_IMPRINT = "/login#imprint";
	public static final String LOGIN_HELP = "/login#help";
	public static final String LOGIN_PRESS = "/login#press";
	public static final String LOGIN_ABOUT = "/login#about";
	public static final String LOGIN_ARTICLES_OF_ASSOCIATION = "/login#articlesOfAssociation";

	private UrlUtil() {
	}

	/**
	 * Points the RPC proxy at the service mapped to the given path (for example "/login").
	 */
	public static void setRemoteServiceUrl(@Nonnull final Object serviceProxy, @Nonnull final String path) {
		((ServiceDefTarget) serviceProxy).setServiceEntryPoint(RPC_ROOT + path);
	}

	/**
	 * The URL of the upload controller mapped to the given path (for example "/entity").
	 */
	@Nonnull
	public static String generateUploadUrl(@Nonnull final String path) {
		// The path must start with '/': "/entity" gives "/toro/upload/entity".
		return UPLOAD_ROOT + path;
	}

	/**
	 * The URL to which the editor uploads pasted images of the given parent item.
	 */
	@Nonnull
	public static String generateCKEditorUploadUrl(@Nonnull final GlobalId parentId) {
		// The parent type is sent as its enum constant name, so renaming a constant changes the
		// URL.
		return CONTEXT_PATH + "/ckeditor/upload?parentId=" + parentId.getId() + "&parentType=" + parentId.getType().name();
	}

	/**
	 * The URL of the CSV export of a survey's answers.
	 */
	@Nonnull
	public static String getSurveyExportUrl(@Nonnull final SurveyId surveyId) {
		// A survey whose id prints as 7 gives "/toro/export/survey?id=7".
		return CONTEXT_PATH + "/export/survey?id=" + surveyId.getId();
	}
}
