package de.braretix.onx.container.shared.model.util;

import de.braretix.onx.container.shared.model.ChildEntityTab;
import de.braretix.onx.container.shared.model.EntityTab;
import de.braretix.onx.container.shared.model.EntityTabVisitor;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.StaticEntityTab;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reads entity tabs from their names and chooses the tab a page opens with.
 */
public final class EntityTabUtils {

	private EntityTabUtils() {
	}

	/**
	 * The tab of the name ({@link EntityTab#getName()}).
	 *
	 * @throws IllegalArgumentException for a name that is no tab
	 */
	@Nonnull
	public static EntityTab fromName(@Nonnull final String name) {
		// The plain name carries no tab, so the choice read back stands for none and visits the
		// dashboard. It is still equal to every other default choice.
		if (DefaultEntityTab.NAME.equals(name)) {
			return new DefaultEntityTab(null);
		}
		if (name.startsWith(ChildEntityTab.NAME_PREFIX)) {
			// The rest of the name after the prefix must be the exact name of an entity type.
			return new ChildEntityTab(EntityType.valueOf(name.substring(ChildEntityTab.NAME_PREFIX.length())));
		}
		// Any other name must be the exact name of a static tab, case included.
		return StaticEntityTab.valueOf(name);
	}

	/**
	 * The tab a page opens with when the entity chooses none: the first of the configured tabs that
	 * is no separator.
	 *
	 * @return null if there is no such tab
	 */
	@CheckForNull
	public static EntityTab getDefaultTabFromAvailableTabs(@Nullable final List<? extends EntityTab> availableTabs) {
		if (availableTabs != null) {
			for (final EntityTab tab : availableTabs) {
				// Separators only divide the list and are compared by identity. An empty list, or
				// one of separators only, gives null.
				if (tab != StaticEntityTab.SEPARATOR) {
					return tab;
				}
			}
		}
		return null;
	}

	/**
	 * The entity's own default tab if it is one of the available tabs, else the configured default
	 * tab.
	 */
	@CheckForNull
	public static EntityTab getSelectedDefaultTab(@Nullable final List<? extends EntityTab> availableTabs,
			@Nullable final EntityTab entityDefaultTab) {
		// contains uses equals, so a default choice in the list accepts any default choice of the
		// entity, whatever tab it stands for.
		if (entityDefaultTab != null && availableTabs != null && availableTabs.contains(entityDefaultTab)) {
			return entityDefaultTab;
		}
		return getDefaultTabFromAvailableTabs(availableTabs);
	}

	/**
	 * The choice "follow the configured default tab" in tab selections. It shows like the tab it
	 * stands for, but is equal only to other such choices, whatever they stand for.
	 */
	public static final class DefaultEntityTab implements EntityTab {

		private static final long serialVersionUID = 1L;

		/** The name of the choice. */
		public static final String NAME = "DEFAULT";

		/**
		 * Not final, so that GWT serialization can set it after the no-argument constructor.
		 */
		private EntityTab _tab;

		/** For GWT serialization only. */
		@SuppressWarnings("unused")
		private DefaultEntityTab() {
		}

		private DefaultEntityTab(@Nullable final EntityTab tab) {
			_tab = tab;
		}

		/**
		 * The choice standing for the tab, null for no tab.
		 */
		@CheckForNull
		public static DefaultEntityTab createFrom(@Nullable final EntityTab tab) {
			// This method never gives a choice without a tab; only fromName creates one.
			return tab == null ? null : new DefaultEntityTab(tab);
		}

		@Override
		@Nonnull
		public String getName() {
			return NAME;
		}

		/**
		 * Visits the tab the choice stands for; without one, the dashboard.
		 */
		@Override
		public <T> T accept(@Nonnull final EntityTabVisitor<T> visitor) {
			// Falls back to the dashboard so that a choice without a tab can still be visited.
			return (_tab == null ? StaticEntityTab.DASHBOARD : _tab).accept(visitor);
		}

		@Override
		public boolean equals(final Object obj) {
			return obj instanceof DefaultEntityTab;
		}

		@Override
		public int hashCode() {
			// A constant hash, to match equals, which treats all these choices as equal.
			return NAME.hashCode();
		}
	}
}
