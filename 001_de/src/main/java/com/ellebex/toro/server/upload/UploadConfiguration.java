package com.ellebex.toro.server.upload;

import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableSet;

import java.util.Locale;
import java.util.Set;

import javax.annotation.Nonnull;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * What the image upload endpoints accept: the file extensions of the setting
 * {@code upload.imageTypes}.
 */
@Configuration
public class UploadConfiguration {

	/**
	 * The accepted extensions of uploaded images, lower case without dot.
	 */
	@Bean
	@Nonnull
	public Set<String> acceptableImageUploadTypes(
			@Value("${upload.imageTypes:png,jpg,jpeg,gif,bmp}") final String imageTypes) {
		final ImmutableSet.Builder<String> types = ImmutableSet.builder();
		// Blanks around entries and empty entries are dropped, and duplicates merge in the set: "
		// png, ,JPG,jpg" gives {png, jpg}. Locale.ROOT keeps the lower-casing independent of the
		// server locale.
		for (final String type : Splitter.on(',').trimResults().omitEmptyStrings().split(imageTypes)) {
			types.add(type.toLowerCase(Locale.ROOT));
		}
		return types.build();
	}
}
