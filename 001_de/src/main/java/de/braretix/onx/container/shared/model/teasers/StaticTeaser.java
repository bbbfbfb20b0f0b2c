/*
 * Each constant answers accept by calling the one visitor method of its own kind, with no
 * argument, because these kinds carry no settings; callers therefore need no switch over the enum.
 * A new constant must override accept, since the enum itself declares none and would not compile
 * otherwise.
 */
package de.braretix.onx.container.shared.model.teasers;

import javax.annotation.Nonnull;

/**
 * The kinds of entity teasers that need no settings.
 */
public enum StaticTeaser implements TeaserType {
	/**
	 * Unlike MemoTeaser, these constants hold no state, so their visitor methods take no argument.
	 */
	ICON_WITH_ENTITY_NAME {
		@Override
		public <T> T accept(@Nonnull final TeaserTypeVisitor<T> visitor) {
			return visitor.visitIconWithEntityName();
		}
	},
	ICON_WITH_TEASER_TEXT {
		@Override
		public <T> T accept(@Nonnull final TeaserTypeVisitor<T> visitor) {
			return visitor.visitIconWithTeaserText();
		}
	},
	NEWS_TEASER {
		@Override
		public <T> T accept(@Nonnull final TeaserTypeVisitor<T> visitor) {
			return visitor.visitNewsTeaser();
		}
	},
	NEWS_TEASER_WITH_TEASER_TEXT {
		@Override
		public <T> T accept(@Nonnull final TeaserTypeVisitor<T> visitor) {
			return visitor.visitNewsTeaserWithTeaserText();
		}
	},
	ONE_LINE_ENTITY_NAME {
		@Override
		public <T> T accept(@Nonnull final TeaserTypeVisitor<T> visitor) {
			return visitor.visitOneLineEntityName();
		}
	},
	SEARCH_RESULT_WITH_TEASER_TEXT {
		@Override
		public <T> T accept(@Nonnull final TeaserTypeVisitor<T> visitor) {
			return visitor.visitSearchResultWithTeaserText();
		}
	},
	SLIDESHOW_TEASER {
		@Override
		public <T> T accept(@Nonnull final TeaserTypeVisitor<T> visitor) {
			return visitor.visitSlideshowTeaser();
		}
	};
}
