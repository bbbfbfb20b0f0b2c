/*
 * Declares one accessor for each group of client texts (constants and messages for workstream,
 * profiles, documents, albums, entities, comments, the wiki and raw editors, search, import and
 * more), plus a string comparator, so client code reaches every translated text through one
 * object. Most accessors take no arguments. Four choose a bundle by a key: entityConstants and
 * entityMessages take an entity type, entityStatusMessages takes an i18n key prefix, and
 * workstreamFilterMessages takes a workstream filter id.
 */
package de.braretix.onx.common.shared.i18n;

import com.ellebex.toro.common.shared.i18n.AlbumConstants;
import com.ellebex.toro.common.shared.i18n.AlbumMessages;
import com.ellebex.toro.common.shared.i18n.BasicMessages;
import com.ellebex.toro.common.shared.i18n.DateAndTimeConstants;
import com.ellebex.toro.common.shared.i18n.DocumentConstants;
import com.ellebex.toro.common.shared.i18n.DocumentMessages;
import com.ellebex.toro.common.shared.i18n.SearchConstants;
import com.ellebex.toro.common.shared.i18n.VideolinkConstants;
import com.ellebex.toro.common.shared.i18n.VideolinkMessages;

import de.braretix.onx.administration.shared.i18n.AdministrationMessages;
import de.braretix.onx.comments.shared.i18n.CommentConstants;
import de.braretix.onx.comments.shared.i18n.CommentMessages;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.i18n.EntityStatusMessages;
import de.braretix.onx.container.shared.i18n.EntityVersionConstants;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.design.shared.model.ThemeI18nMessages;
import de.braretix.onx.like.shared.i18n.LikeMessages;
import de.braretix.onx.migration.shared.i18n.ImportMessages;
import de.braretix.onx.multiwiki.shared.i18n.MultiWikiMessages;
import de.braretix.onx.person.shared.i18n.ProfileConstants;
import de.braretix.onx.person.shared.i18n.ProfileMessages;
import de.braretix.onx.raweditor.shared.i18n.RawEditorConstants;
import de.braretix.onx.survey.shared.i18n.SurveyMessages;
import de.braretix.onx.wikieditor.shared.i18n.WikiEditorConstants;
import de.braretix.onx.wikieditor.shared.i18n.WikiEditorMessages;
import de.braretix.onx.workstream.shared.i18n.WorkstreamConstants;
import de.braretix.onx.workstream.shared.i18n.WorkstreamFilterMessages;
import de.braretix.onx.workstream.shared.i18n.WorkstreamMessages;
import de.braretix.onx.workstream.shared.model.WorkstreamFilterId;

import java.util.Comparator;

import javax.annotation.Nonnull;

/**
 * Hands out the client's i18n constants and messages; the client's instance is
 * {@code I18nMediator.LOCALIZED_MESSAGES}.
 */
public interface LocalizedMessages {

	/**
	 * The only member that returns a Comparator<String> rather than a text bundle; it can be
	 * passed to sorting calls over strings, such as Collections.sort.
	 */
	Comparator<String> localizedComparator();

	WorkstreamMessages workstreamMessages();

	WorkstreamConstants workstreamConstants();

	VideolinkMessages videolinkMessages();

	VideolinkConstants videolinkConstants();

	ProfileMessages profileMessages();

	ProfileConstants profileConstants();

	DocumentMessages documentMessages();

	DocumentConstants documentConstants();

	/**
	 * CalendarConstants and BasicConstants are not imported, so by Java's name rules both resolve
	 * to types in this same package.
	 */
	CalendarConstants calendarConstants();

	/**
	 * This BasicConstants is the type from this package. The library type with the same simple
	 * name can only be reached through basicConstantsOld below, which spells out its fully
	 * qualified name because both cannot be used by simple name in one file.
	 */
	BasicConstants basicConstants();

	AlbumMessages albumMessages();

	AlbumConstants albumConstants();

	EntityVersionConstants entityVersionConstants();

	/**
	 * BasicMessages comes from the imported library package, while basicConstants above returns
	 * this package's type, so the two basic bundles live in different packages.
	 */
	BasicMessages basicMessages();

	/**
	 * @return the constants of the given entity type, or the default ones
	 */
	EntityConstants entityConstants(EntityType entityType);

	/**
	 * @return the messages of the given entity type, or the default ones
	 */
	EntityMessages entityMessages(EntityType entityType);

	/**
	 * @return the old basic constants of {@code com.ellebex.toro.common.shared.i18n}
	 */
	com.ellebex.toro.common.shared.i18n.BasicConstants basicConstantsOld();

	DateAndTimeConstants dateAndTimeConstants();

	LikeMessages likeMessages();

	SurveyMessages surveyMessages();

	CommentConstants commentConstants();

	CommentMessages commentMessages();

	WikiEditorConstants wikiEditorConstants();

	WikiEditorMessages wikiEditorMessages();

	MultiWikiMessages multiWikiMessages();

	RawEditorConstants rawEditorConstants();

	/**
	 * @return the status messages whose keys start with the given i18n key
	 */
	EntityStatusMessages entityStatusMessages(String i18nKey);

	SearchConstants searchConstants();

	AdministrationMessages administration();

	ThemeI18nMessages themeI18nMessages();

	ImportMessages importMessages();

	WorkstreamFilterMessages workstreamFilterMessages(@Nonnull WorkstreamFilterId filterId);
}
