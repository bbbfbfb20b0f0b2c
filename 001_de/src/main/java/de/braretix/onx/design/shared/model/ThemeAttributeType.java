/*
 * Lists the 26 theme attributes an administrator can set. Each constant is tagged with its kind of
 * value (colour or image) and is tied to one ThemeAttributeVisitor method through its own accept
 * override. Callers dispatch per attribute by handing a visitor to accept rather than switching on
 * the constant. Adding a constant therefore means overriding accept and adding a visitor method
 * that every visitor must implement. getVariableName derives the style-sheet variable name from
 * the constant name, so renaming a constant also renames its variable.
 */
package de.braretix.onx.design.shared.model;

import javax.annotation.Nonnull;

/**
 * The attributes of a theme that an administrator may set: colours and images of the platform
 * header, the e-mails, the login page and the app tiles. Each one is a LESS variable of the theme
 * style sheet, named in camel case after the constant ({@code BRAND_LOGO} gives {@code @brandLogo}).
 */
public enum ThemeAttributeType {
	/**
	 * Each constant body overrides the abstract accept and calls exactly one visitor method. The
	 * ThemeVariableType argument is stored as the constant's element type.
	 */
	HORIZONTAL_NAVIGATION_BACKGROUND_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitHoriziontalNavigationBackgroundColor();
		}
	},

	HORIZONTAL_NAVIGATION_LINK_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitHoriziontalNavigationLinkColor();
		}
	},

	HORIZONTAL_NAVIGATION_LINE_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitHoriziontalNavigationLineColor();
		}
	},

	HORIZONTAL_NAVIGATION_SEARCH_BAR_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitHorizontalNavigationSearchBarColor();
		}
	},

	HORIZONTAL_NAVIGATION_NOTIFICATION_COUNT_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			// The visitor method named here lacks the horizontal-navigation prefix that the
			// constant carries. The pairing is fixed only by this override.
			return visitor.visitNotificationCountColor();
		}
	},

	/**
	 * BRAND_LOGO, EMAIL_HEADER_LOGO and NG_LOGIN_PAGE_LOGO are the three IMAGE constants. Every
	 * other constant is COLOR.
	 */
	BRAND_LOGO(ThemeVariableType.IMAGE) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitBrandLogo();
		}
	},

	EMAIL_HEADER_LOGO(ThemeVariableType.IMAGE) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitEmailHeaderLogo();
		}
	},

	EMAIL_BUTTON_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitEmailButtonColor();
		}
	},

	EMAIL_BUTTON_TEXT_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitEmailButtonTextColor();
		}
	},

	EMAIL_TEXT_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitEmailTextColor();
		}
	},

	EMAIL_LINK_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitEmailLinkColor();
		}
	},

	EMAIL_LIGHT_LINK_TEXT_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitEmailLightLinkTextColor();
		}
	},

	/**
	 * The NG_LOGIN prefix carries into the variable name, so NG_LOGIN_TEXT_COLOR gives
	 * ngLoginTextColor.
	 */
	NG_LOGIN_TEXT_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitNgLoginTextColor();
		}
	},

	NG_LOGIN_LINK_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitNgLoginLinkColor();
		}
	},

	NG_LOGIN_BUTTON_BACKGROUND_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitNgLoginButtonBackgroundColor();
		}
	},

	NG_LOGIN_BUTTON_TEXT_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitNgLoginButtonTextColor();
		}
	},

	NG_LOGIN_PAGE_BACKGROUND_GRADIENT_START_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitNgLoginPageBackgroundGradientStartColor();
		}
	},

	NG_LOGIN_PAGE_LOGO(ThemeVariableType.IMAGE) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitNgLoginPageLogo();
		}
	},

	APP_CONNECT_BACKGROUND_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitAppConnectBackgroundColor();
		}
	},

	APP_CHAT_BACKGROUND_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitAppChatBackgroundColor();
		}
	},

	APP_DRIVE_BACKGROUND_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitAppDriveBackgroundColor();
		}
	},

	APP_TASKS_BACKGROUND_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitAppTasksBackgroundColor();
		}
	},

	APP_PEOPLE_BACKGROUND_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitAppPeopleBackgroundColor();
		}
	},

	APP_NEWS_BACKGROUND_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitAppNewsBackgroundColor();
		}
	},

	APP_WIKI_BACKGROUND_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitAppWikiBackgroundColor();
		}
	},

	APP_ADMIN_BACKGROUND_COLOR(ThemeVariableType.COLOR) {
		@Override
		public <T> T accept(@Nonnull final ThemeAttributeVisitor<T> visitor) {
			return visitor.visitAppAdminBackgroundColor();
		}
	};

	/**
	 * Where an attribute applies: the platform's themes or the themes of single entities.
	 */
	public enum Scope {
		GLOBAL,
		ENTITY_THEME
	}

	/**
	 * Set once by the constructor from the constant's argument and read only through
	 * getElementType.
	 */
	private ThemeVariableType _elementType;

	private ThemeAttributeType(final ThemeVariableType elementType) {
		_elementType = elementType;
	}

	/** The kind of value (colour, image, ...). */
	@Nonnull
	public ThemeVariableType getElementType() {
		return _elementType;
	}

	/** All attributes apply to the platform's themes. */
	@Nonnull
	public Scope getScope() {
		// The result is the same for all 26 constants, since no constant body overrides getScope.
		return Scope.GLOBAL;
	}

	/**
	 * The name of the LESS variable, e.g. {@code brandLogo} for {@link #BRAND_LOGO}.
	 */
	@Nonnull
	public String getVariableName() {
		// Lower-cases the constant name and splits it at each underscore. For example,
		// EMAIL_BUTTON_TEXT_COLOR gives the parts email, button, text and color.
		final String[] parts = name().toLowerCase().split("_");
		// The first part stays entirely lower case and starts the result.
		final StringBuilder result = new StringBuilder(parts[0]);
		for (int i = 1; i < parts.length; i++) {
			// Each later part gets its first letter upper-cased, so the example becomes
			// emailButtonTextColor. charAt(0) needs a non-empty part, which holds because no
			// constant name has a leading, trailing or doubled underscore.
			result.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
		}
		return result.toString();
	}

	/** Calls the visitor method of this attribute. */
	public abstract <T> T accept(@Nonnull ThemeAttributeVisitor<T> visitor);
}
