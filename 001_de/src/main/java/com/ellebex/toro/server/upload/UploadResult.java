package com.ellebex.toro.server.upload;

import javax.annotation.Nonnull;

/**
 * The answer of an upload endpoint: the body and its content type, written as they are.
 */
public interface UploadResult {

	/** The content type of the body. */
	@Nonnull
	String getContentType();

	/** The body. */
	@Nonnull
	String getContent();
}
