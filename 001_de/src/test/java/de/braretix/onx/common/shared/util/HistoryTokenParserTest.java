/*
 * Tests history tokens of the form token.param1.param2#hash, using an AbstractTokenUtil whose URL
 * coding is done by URLEncoder and URLDecoder in UTF-8. A token is written from typed values and
 * defaults. resolveTypedParams then parses it back using a type string, with one letter per
 * parameter, and an array of defaults. The values are read through typed getters. Finally, entity
 * links are recognised only when their fragment points at an entity page.
 */
package de.braretix.onx.common.shared.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.braretix.onx.container.shared.model.EntityId;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * History tokens as the client writes and reads them ({@code token.param1.param2#hash}).
 */
class HistoryTokenParserTest {

	/** The URL coding of the server side, as the client's TokenUtilClient does it with GWT. */
	private static final AbstractTokenUtil TOKENS = new AbstractTokenUtil() {
		@Override
		public HistoryTokenParser parse(final String token) throws TokenParseException {
			// parse hands this util to the HistoryTokenParser, so that the parser decodes with the
			// same URL coding that wrote the token.
			return new HistoryTokenParser(this).parse(token);
		}

		@Override
		protected String decodeURL(final String url) {
			return URLDecoder.decode(url, StandardCharsets.UTF_8);
		}

		@Override
		protected String encodeURL(final String url) {
			return URLEncoder.encode(url, StandardCharsets.UTF_8);
		}

		@Override
		protected void logWarn(final Object token, final String paramType) {
			// surplus parameters are dropped
		}
	};

	@Test
	void aWrittenTokenReadsBackWithItsTypesAndDefaults() throws Exception {
		final Object[] defaults = { null, "INFO", Boolean.FALSE };
		// The last value equals its default FALSE and is left out. URLEncoder leaves dots alone,
		// so the %2E for the dot in "a.b c" comes from the token writer, keeping it apart from the
		// separators. The space becomes + from URLEncoder.
		final String token = TOKENS.createTokenWithDefaultParamsImpl(HistoryToken.ENTITY, "LSB",
				new Object[] { new EntityId(42), "a.b c", Boolean.FALSE }, defaults);

		assertEquals("entity.42.a%2Eb+c", token);
		// A leading # is accepted, and whatever follows the second # comes back as the hash.
		final TokenUtil.TokenIdAndParams read = TOKENS.parse("#" + token + "#part")
				.resolveTypedParams("LSB", defaults);
		assertEquals(HistoryToken.ENTITY, read.getTokenId());
		// Reading restores the types: the EntityId comes back as the Long 42, and the omitted last
		// parameter as its default FALSE.
		assertEquals(Arrays.asList(42L, "a.b c", Boolean.FALSE), read.getParams());
		assertEquals("part", read.getHash());
		assertEquals(42L, read.longParam(0));
	}

	@Test
	void parametersLeftOutTakeTheirDefaultsAsTheHandlerTypesThem() throws Exception {
		// The token carries no parameters, so both come from the defaults. The null default for
		// the L parameter stays null, which is why getLong returns null while longParam throws.
		final TokenUtil.TokenIdAndParams read = TOKENS.parse("design")
				.resolveTypedParams("SL", new Object[] { HistoryToken.MODIFY_DEFAULT_ENTITY_DESIGN, null });

		assertEquals("design", read.stringParam(0));
		assertNull(read.getLong(1));
		assertThrows(IllegalArgumentException.class, () -> read.longParam(1));
	}

	@Test
	void aParameterThatDoesNotFitItsTypeOrAnEmptyTokenIsRefused() throws Exception {
		// "abc" cannot be read as an L parameter, and a bare "#" is refused already on parsing. An
		// unknown token name, by contrast, parses but gives a null token.
		assertThrows(TokenUtil.TokenParseException.class,
				() -> TOKENS.parse("entity.abc").resolveTypedParams("L", null));
		assertThrows(TokenUtil.TokenParseException.class, () -> TOKENS.parse("#"));
		assertNull(TOKENS.parse("unknown.1").getToken());
	}

	@Test
	void onlyLinksToAnEntityPageGiveTheirEntity() {
		// Only a fragment naming an entity page yields the entity. A profile fragment, or a link
		// without any fragment, gives null.
		assertEquals(new EntityId(7), EntityLinkUtil.parseEntityLink("http://localhost:8080/toro/#entity.7.INFO", TOKENS));
		assertNull(EntityLinkUtil.parseEntityLink("#profile.7", TOKENS));
		assertNull(EntityLinkUtil.parseEntityLink("http://localhost/page", TOKENS));
	}
}
