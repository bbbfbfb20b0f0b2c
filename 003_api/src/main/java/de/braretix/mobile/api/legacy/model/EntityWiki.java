/*
 * Carries an entity's wiki articles to the mobile apps, where EntityDetails holds it as a nullable
 * part. The outer class wraps an immutable list of Article values. Each Article has a nullable
 * headline and a nullable text, and its one-argument constructor delegates to the two-argument one
 * with a null headline.
 */
package de.braretix.mobile.api.legacy.model;

import com.google.common.collect.ImmutableList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The wiki articles of an entity.
 */
@ParametersAreNonnullByDefault
public class EntityWiki {
    private final ImmutableList<Article> _articles;

    public EntityWiki(ImmutableList<Article> articles) {
        _articles = articles;
    }

    @Nonnull
    public ImmutableList<Article> getArticles() {
        return _articles;
    }

    /**
     * One article: an HTML text with an optional headline.
     */
    public static class Article {
        private final String _headline;
        private final String _text;

        public Article(@Nullable String headline, @Nullable String text) {
            _headline = headline;
            _text = text;
        }

        /**
         * Shortcut for an article without a headline: Article("x") builds the same state as
         * Article(null, "x").
         */
        public Article(@Nullable String text) {
            this(null, text);
        }

        @CheckForNull
        public String getHeadline() {
            return _headline;
        }

        @CheckForNull
        public String getText() {
            return _text;
        }
    }
}
