package de.braretix.onx.migration.aok.article;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The names of the migration mappings of the article import: old article id to entity, and old
 * article id to document.
 */
@ParametersAreNonnullByDefault
public final class AokArticleEntityImport {

	/**
	 * Only static name builders, so there are no instances.
	 */
	private AokArticleEntityImport() {
	}

	/** The mapping of the old article ids to the entities made of them ({@code <prefix>article-entity}). */
	@Nonnull
	public static String aokArticleImportByIdMapping(final String prefix) {
		// No separator is added: prefix "x-" gives "x-article-entity", and an empty prefix gives
		// "article-entity".
		return prefix + "article-entity";
	}

	/** The mapping of the old article ids to the documents made of them ({@code <prefix>article-document}). */
	@Nonnull
	public static String aokArticleImportDocumentByIdMapping(final String prefix) {
		return prefix + "article-document";
	}
}
