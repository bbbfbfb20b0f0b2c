package com.ellebex.toro.server.upload;

import javax.annotation.Nonnull;

/** The answer of an upload page: the body and its media type. */
public interface UploadResult {

	/** @return the media type of the answer */
	@Nonnull
	String getContentType();

	/** @return the body of the answer */
	@Nonnull
	String getContent();
}
