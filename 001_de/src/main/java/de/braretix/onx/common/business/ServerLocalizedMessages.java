package de.braretix.onx.common.business;

import com.ellebex.toro.common.shared.i18n.BasicMessages;

import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.container.server.i18n.EntityPrintPreviewMessages;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.i18n.EntityVersionConstants;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.multiwiki.shared.i18n.MultiWikiMessages;
import de.braretix.onx.person.shared.i18n.ProfileConstants;
import de.braretix.onx.raweditor.shared.i18n.RawEditorConstants;
import de.braretix.onx.wikieditor.shared.i18n.WikiEditorConstants;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The i18n constants and messages of one language for pages the server renders, as the client's
 * {@code LocalizedMessages} hands them out in the browser.
 */
@ParametersAreNonnullByDefault
public class ServerLocalizedMessages {

	private final I18nService _i18nService;
	private final String _locale;

	/**
	 * @param i18nService makes the texts
	 * @param locale the language code, {@code null} for the default texts
	 */
	public ServerLocalizedMessages(final I18nService i18nService, @Nullable final String locale) {
		_i18nService = i18nService;
		// A null locale is kept as it is and passed to every createProxy call, which then answers
		// the default texts.
		_locale = locale;
	}

	/** The language code of the texts; {@code null} for the default texts. */
	@CheckForNull
	public String getLocale() {
		return _locale;
	}

	@Nonnull
	public BasicConstants basicConstants() {
		// Every accessor goes to the service again on each call. A caller that needs the same
		// texts many times can keep the returned object.
		return _i18nService.createProxy(BasicConstants.class, _locale);
	}

	@Nonnull
	public BasicMessages basicMessages() {
		return _i18nService.createProxy(BasicMessages.class, _locale);
	}

	@Nonnull
	public ProfileConstants profileConstants() {
		return _i18nService.createProxy(ProfileConstants.class, _locale);
	}

	@Nonnull
	public EntityVersionConstants entityVersionConstants() {
		return _i18nService.createProxy(EntityVersionConstants.class, _locale);
	}

	/** The constants of the entity type; a text under {@code <type name>.key} comes first. */
	@Nonnull
	public EntityConstants entityConstants(final EntityType entityType) {
		// Calls createProxy with the type name as prefix directly. This is the same rule that
		// getEntityMessagesByEntityType applies to EntityMessages.
		return _i18nService.createProxy(EntityConstants.class, entityType.getName(), _locale);
	}

	/** The messages of the entity type; a text under {@code <type name>.key} comes first. */
	@Nonnull
	public EntityMessages entityMessages(final EntityType entityType) {
		// Goes through the interface's default method, so an implementation that overrides
		// getEntityMessagesByEntityType also decides the texts here.
		return _i18nService.getEntityMessagesByEntityType(entityType, _locale);
	}

	@Nonnull
	public EntityPrintPreviewMessages entityPrintPreviewMessages() {
		return _i18nService.createProxy(EntityPrintPreviewMessages.class, _locale);
	}

	@Nonnull
	public MultiWikiMessages multiWikiMessages() {
		return _i18nService.createProxy(MultiWikiMessages.class, _locale);
	}

	@Nonnull
	public WikiEditorConstants wikiEditorConstants() {
		return _i18nService.createProxy(WikiEditorConstants.class, _locale);
	}

	@Nonnull
	public RawEditorConstants rawEditorConstants() {
		return _i18nService.createProxy(RawEditorConstants.class, _locale);
	}
}
