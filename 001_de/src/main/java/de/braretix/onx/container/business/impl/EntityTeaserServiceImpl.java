/*
 * Builds teasers for a list of entity ids. The raw entity rows come from one batch DAO lookup, and
 * the authorized, ordered infos come from the entity service. Each visible info is paired with a
 * plain-text snippet of its description and with its creation date. teaserText turns the stored
 * description into that snippet: it strips markup, collapses white space and cuts long text at a
 * word boundary.
 */
package de.braretix.onx.container.business.impl;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.business.EntityTeaserService;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityTeaser;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.teasers.TeaserType;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link EntityTeaserService} over the entity store.
 */
@Service
@ParametersAreNonnullByDefault
public class EntityTeaserServiceImpl implements EntityTeaserService {

	/** The longest teaser text; a longer description is cut at a word and ends with "...". */
	static final int MAX_TEASER_TEXT_LENGTH = 200;

	private final EntityService _entityService;
	private final EntityDAO _entityDAO;

	@Autowired
	public EntityTeaserServiceImpl(final EntityService entityService, final EntityDAO entityDAO) {
		_entityService = entityService;
		_entityDAO = entityDAO;
	}

	@Override
	@Nonnull
	public ImmutableList<EntityTeaser> getTeasersByIds(final TeaserType teaserType, final List<EntityId> ids,
			final AuthorizationCheckContextWithUserId authCtx) {
		// One batch lookup by id. An id with an info but no row here still yields a teaser, with a
		// null text and a null date, rather than being dropped.
		final ImmutableMap<EntityId, DBEntity> entities = _entityDAO.findByIds(ids);
		final ImmutableList.Builder<EntityTeaser> result = ImmutableList.builder();
		// The output's order and membership follow the infos the entity service returns, not the
		// keys of the raw map.
		for (final EntityInfo info : _entityService.getInfosByIdsOrdered(ids, authCtx)) {
			if (!info.isVisible()) {
				continue;
			}
			final DBEntity entity = entities.get(info.getId());
			// The teaser type is passed through unchanged, so every teaser in one call carries the
			// same type.
			result.add(new EntityTeaser(info, teaserText(entity == null ? null : entity.getDescription()),
					entity == null || entity.getCreateDate() == null ? null : new DateWithoutTimezone(entity.getCreateDate()), teaserType));
		}
		return result.build();
	}

	/**
	 * The description as plain text (tags dropped, white space joined), cut to the teaser length.
	 */
	@CheckForNull
	static String teaserText(@Nullable final String description) {
		if (description == null) {
			return null;
		}
		// Tags become spaces before the white space is collapsed, so "<p>a</p><p>b</p>" becomes "a
		// b". "&amp;" is replaced last, so "&amp;lt;" ends as "&lt;" and not "<".
		final String text = description.replaceAll("<[^>]*>", " ").replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&amp;", "&").replaceAll("\\s+", " ").trim();
		// Markup-only or blank descriptions give null, not an empty string.
		if (text.isEmpty()) {
			return null;
		}
		if (text.length() <= MAX_TEASER_TEXT_LENGTH) {
			return text;
		}
		// The search for a space runs backward from index 197, so the prefix plus "..." never
		// exceeds 200 characters. For example, a 250-character text whose last space at or before
		// 197 is at 190 gives 190 characters plus "...". With no such space, the text is hard-cut
		// at 197.
		final int cut = text.lastIndexOf(' ', MAX_TEASER_TEXT_LENGTH - 3);
		return text.substring(0, cut > 0 ? cut : MAX_TEASER_TEXT_LENGTH - 3) + "...";
	}
}
