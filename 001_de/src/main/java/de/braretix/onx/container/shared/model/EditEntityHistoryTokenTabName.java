package de.braretix.onx.container.shared.model;

import de.braretix.onx.common.shared.util.ValueOfMap;

import javax.annotation.Nonnull;

/**
 * The tabs of the entity edit dialog, named in its history token.
 */
public enum EditEntityHistoryTokenTabName {
	/**
	 * The constant names stand in history tokens, so renaming one leaves older tokens naming a tab
	 * that no longer exists.
	 */
	BASE {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitBase();
		}
	},
	SETTINGS {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitSettings();
		}
	},
	MEMBERS {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitMembers();
		}
	},
	IMAGE {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitImage();
		}
	},
	PRIVACY {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitPrivacy();
		}
	};

	/** Tab by name; null for a name that is no tab. */
	public static final ValueOfMap<String, EditEntityHistoryTokenTabName> VALUE_OF_MAP = ValueOfMap.ofEnum(values());

	/**
	 * Does something per tab.
	 */
	public interface Visitor<T> {
		/**
		 * A new tab needs a new method here, which every visitor then has to implement.
		 */
		T visitBase();

		T visitSettings();

		T visitMembers();

		T visitImage();

		T visitPrivacy();
	}

	/**
	 * Calls the visitor method of this tab.
	 */
	public abstract <T> T accept(@Nonnull Visitor<T> visitor);
}
