package com.ellebex.toro.admin.shared.server.superoperty;

import com.ellebex.superoperty.Superoperty;
import com.ellebex.superoperty.SuperopertyContainer;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.menu.server.model.MenuLinkDefinition;
import de.braretix.onx.menu.server.model.MenuLinkDefinitions;
import de.braretix.onx.container.shared.model.EntityType;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Function;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

/**
 * The platform settings that can be changed at run time. Each setting is read at start from the
 * settings file under its key ({@code settings.<name>}); the value given here is the default. The
 * settings are also the bean {@code settingsSuperopertyContainer}, through which they are changed.
 */
@Service("settings")
@ParametersAreNonnullByDefault
public class Settings {

	/**
	 * Environment keys carry this prefix, and the container uses the bare name. For example,
	 * settings.chatEnabled sets chatEnabled.
	 */
	private static final String PREFIX = "settings.";

	/**
	 * Boolean.valueOf never throws. Any text other than "true" (in any case) gives false, so a
	 * mistyped value turns the setting off.
	 */
	private static final Function<String, Boolean> BOOLEAN = Boolean::valueOf;
	/**
	 * NumberFormatException is an IllegalArgumentException, so a bad number is reported by the
	 * editor pane and thrown from load().
	 */
	private static final Function<String, Integer> INTEGER = Integer::valueOf;
	private static final Function<String, Long> LONG = Long::valueOf;
	private static final Function<String, String> TEXT = Function.identity();
	/**
	 * Empty entries are dropped, so "a, ,b," gives [a, b] and empty text gives an empty list.
	 */
	private static final Function<String, ImmutableList<String>> LIST = text -> ImmutableList
			.copyOf(Splitter.on(',').trimResults().omitEmptyStrings().split(text));
	/**
	 * Each name must match an EntityType constant exactly; an unknown name makes valueOf throw
	 * IllegalArgumentException. Duplicate names collapse into one entry.
	 */
	private static final Function<String, ImmutableSet<EntityType>> ENTITY_TYPES = text -> ImmutableSet
			.copyOf(Splitter.on(',').trimResults().omitEmptyStrings().splitToList(text).stream().map(EntityType::valueOf)
					.iterator());

	/** All settings, filled by the field initialisers below. */
	private final List<Superoperty<?>> _all = new ArrayList<>();

	private final Environment _environment;

	/**
	 * Field initialisers run in textual order. _all is declared above this point, so add() finds
	 * the list already created.
	 */
	private final Superoperty<String> _defaultSiteTitle = add("defaultSiteTitle", "title of the platform", TEXT, "Toro");
	private final Superoperty<String> _defaultLanguage = add("defaultLanguage", "language of users without one", TEXT, "de");
	private final Superoperty<String> _favIconUrl = add("favIconUrl", "URL of the favicon", TEXT, "/toro/favicon.ico");
	private final Superoperty<String> _favIconImageType = add("favIconImageType", "media type of the favicon", TEXT,
			"image/x-icon");
	private final Superoperty<Boolean> _termsAcceptanceRequired = add("termsAcceptanceRequired",
			"users must accept the terms before they use the platform", BOOLEAN, false);
	private final Superoperty<Boolean> _adfsEnabled = add("adfsEnabled", "users sign in through ADFS", BOOLEAN, false);
	private final Superoperty<Boolean> _activationViaOptInEnabled = add("activationViaOptInEnabled",
			"users may request the activation of their account", BOOLEAN, false);
	private final Superoperty<Integer> _clientPollingInterval = add("clientPollingInterval",
			"seconds between two polls of the client", INTEGER, 60);
	private final Superoperty<Integer> _workstreamReadPollRatio = add("workstreamReadPollRatio",
			"polls between two reads of the workstream", INTEGER, 1);
	/**
	 * 10 MiB is 10 * 1024 * 1024 = 10,485,760 bytes; the L suffix makes the product a long.
	 */
	private final Superoperty<Long> _imageMaxFileSize = add("imageMaxFileSize", "largest image upload in bytes", LONG,
			10L * 1024 * 1024);
	private final Superoperty<Integer> _inviteEmailMaxMessageLength = add("inviteEmailMaxMessageLength",
			"longest message of an invitation e-mail", INTEGER, 1000);
	private final Superoperty<Boolean> _quickPollsEnabled = add("quickPollsEnabled", "quick polls can be created",
			BOOLEAN, true);
	private final Superoperty<Boolean> _showIcons = add("showIcons", "the menu shows icons", BOOLEAN, true);
	private final Superoperty<Boolean> _chatEnabled = add("chatEnabled", "the chat is available", BOOLEAN, false);
	private final Superoperty<Boolean> _emailNotificationsVisible = add("emailNotificationsVisible",
			"users see their e-mail notification settings", BOOLEAN, true);
	private final Superoperty<Boolean> _mobileTrackingEnabled = add("mobileTrackingEnabled",
			"the mobile apps may track usage", BOOLEAN, false);
	private final Superoperty<Boolean> _deviceLockRequired = add("deviceLockRequired",
			"the mobile apps require a device lock", BOOLEAN, false);
	private final Superoperty<ImmutableList<String>> _hiddenPersonFields = add("hiddenPersonFields",
			"profile fields that are not shown (comma separated)", LIST, ImmutableList.of());
	private final Superoperty<ImmutableList<String>> _modificationRestrictedPersonFields = add(
			"modificationRestrictedPersonFields", "profile fields that users cannot change (comma separated)", LIST,
			ImmutableList.of());

	private final Superoperty<Boolean> _showBirthdaysOnStartPage = add("showBirthdaysOnStartPage",
			"the start page shows the upcoming birthdays of the contacts", BOOLEAN, true);
	private final Superoperty<ImmutableSet<EntityType>> _supportedLegacyEntityTypes = add("supportedLegacyEntityTypes",
			"entity types the social app of the mobile API shows (comma separated names)", ENTITY_TYPES,
			ImmutableSet.of());
	private final Superoperty<ImmutableSet<EntityType>> _entityTypesToAddUsersAsMembersOnRecommendationTask = add(
			"entityTypesToAddUsersAsMembersOnRecommendationTask",
			"entity types whose recommended users become members (comma separated names)", ENTITY_TYPES,
			ImmutableSet.of());

	/**
	 * @param environment the settings file (and the system properties)
	 */
	@Autowired
	public Settings(final Environment environment) {
		_environment = environment;
		// All field initialisers, including _pageMenuLinks further down, have run by now, so
		// reload() covers every setting. _environment must be set before this call.
		reload();
	}

	/** @return all settings as one container */
	@Nonnull
	public SuperopertyContainer getSuperopertyContainer() {
		// Each call builds a new container, but over the same Superoperty objects, so changes made
		// through it reach the getters here.
		return new SuperopertyContainer(_all);
	}

	@Nonnull
	private <T> Superoperty<T> add(final String name, final String description, final Function<String, T> parser,
			final T defaultValue) {
		final Superoperty<T> superoperty = new Superoperty<>(name, description, parser, defaultValue);
		// The order of the add calls is the order of the settings in the container and in the
		// editor pane.
		_all.add(superoperty);
		return superoperty;
	}

	/** @return the title of the platform */
	@Nonnull
	public String getDefaultSiteTitle() {
		return _defaultSiteTitle.get();
	}

	/** @return the language (e.g. {@code de}) of users who chose none */
	@Nonnull
	public String defaultLanguage() {
		return _defaultLanguage.get();
	}

	/** @return the URL of the favicon */
	@Nonnull
	public String getFavIconUrl() {
		return _favIconUrl.get();
	}

	/** @return the media type of the favicon */
	@Nonnull
	public String getFavIconImageType() {
		return _favIconImageType.get();
	}

	/** @return whether users must accept the terms first */
	public boolean isTermsAcceptanceRequired() {
		return _termsAcceptanceRequired.get();
	}

	/** @return whether users sign in through ADFS */
	public boolean isAdfsEnabled() {
		return _adfsEnabled.get();
	}

	/** @return whether users may request the activation of their account */
	public boolean isActivationViaOptInEnabled() {
		return _activationViaOptInEnabled.get();
	}

	/** @return the seconds between two polls of the client */
	public int getClientPollingInterval() {
		return _clientPollingInterval.get();
	}

	/** @return the polls between two reads of the workstream */
	public int getWorkstreamReadPollRatio() {
		return _workstreamReadPollRatio.get();
	}

	/** @return the largest image upload in bytes */
	@Nonnull
	public Long getImageMaxFileSize() {
		return _imageMaxFileSize.get();
	}

	/** @return the longest message of an invitation e-mail */
	public int getInviteEmailMaxMessageLength() {
		return _inviteEmailMaxMessageLength.get();
	}

	/** @return whether quick polls can be created */
	public boolean isQuickPollsEnabled() {
		return _quickPollsEnabled.get();
	}

	/** @return whether the menu shows icons */
	public boolean showIcons() {
		return _showIcons.get();
	}

	/** @return whether the chat is available */
	public boolean isChatEnabled() {
		return _chatEnabled.get();
	}

	/** @return whether users see their e-mail notification settings */
	public boolean isEmailNotificationsVisible() {
		return _emailNotificationsVisible.get();
	}

	/** @return whether the mobile apps may track usage */
	public boolean isMobileTrackingEnabled() {
		return _mobileTrackingEnabled.get();
	}

	/** @return whether the mobile apps require a device lock */
	public boolean isDeviceLockRequired() {
		return _deviceLockRequired.get();
	}

	/** @return the profile fields that are not shown */
	@Nonnull
	public ImmutableSet<String> getHiddenPersonFields() {
		// Each call copies the list into a set. Duplicates collapse, and the order of first
		// occurrence is kept.
		return ImmutableSet.copyOf(_hiddenPersonFields.get());
	}

	/** @return the profile fields that users cannot change */
	@Nonnull
	public ImmutableList<String> getModificationRestrictedPersonFields() {
		return _modificationRestrictedPersonFields.get();
	}

	/** @return the setting of the client polling interval, to follow its changes */
	@Nonnull
	public Superoperty<Integer> getClientPollingIntervalProperty() {
		// A listener added to this setting is told of each later change of the interval.
		return _clientPollingInterval;
	}

	/** @return whether the start page shows the upcoming birthdays of the contacts */
	public boolean getShowBirthdaysOnStartPage() {
		return _showBirthdaysOnStartPage.get();
	}

	/** @return the entity types the social app of the mobile API shows */
	@Nonnull
	public ImmutableSet<EntityType> getSupportedLegacyEntityTypes() {
		return _supportedLegacyEntityTypes.get();
	}

	/** @return the entity types whose recommended users become members */
	@Nonnull
	public ImmutableSet<EntityType> entityTypesToAddUsersAsMembersOnRecommendationTask() {
		return _entityTypesToAddUsersAsMembersOnRecommendationTask.get();
	}

	/**
	 * The default is parsed when the object is created, so if this parse fails, Settings cannot be
	 * created.
	 */
	private final Superoperty<ImmutableList<MenuLinkDefinition>> _pageMenuLinks = add("pageMenuLinks",
			"the links of the page menu (see MenuLinkDefinitions)", MenuLinkDefinitions::parse,
			MenuLinkDefinitions.parse("static START_PAGE; myContents group; myContents page; myContents event; allEntities group; "
					+ "allEntities page; allEntities event; subscribedPages page; static MY_DRAFTS"));

	/** Sets the settings that the settings file (or a system property) names to its values again. */
	public void reload() {
		final Properties values = new Properties();
		for (final Superoperty<?> superoperty : _all) {
			// A missing key gives null, and the setting then keeps its current value. Removing a
			// key does not bring the default back.
			final String text = _environment.getProperty(PREFIX + superoperty.getName());
			if (text != null) {
				values.setProperty(superoperty.getName(), text);
			}
		}
		// A value that does not parse makes reload() throw, and when called from the constructor,
		// the bean fails. Settings earlier in the order are already set by then.
		getSuperopertyContainer().load(values);
	}

	/** @return the links of the page menu, in their order */
	@Nonnull
	public ImmutableList<MenuLinkDefinition> getPageMenuLinks() {
		return _pageMenuLinks.get();
	}
}
