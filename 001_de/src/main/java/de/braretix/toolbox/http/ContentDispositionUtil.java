package de.braretix.toolbox.http;

import java.nio.charset.StandardCharsets;
import java.util.function.BiConsumer;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Writes the {@code Content-Disposition} header of a download (RFC 6266): a plain ASCII file name
 * for old clients and the full name as UTF-8 ({@code filename*}, RFC 5987).
 */
@ParametersAreNonnullByDefault
public final class ContentDispositionUtil {

	/** The name of the header. */
	public static final String CONTENT_DISPOSITION = "Content-Disposition";

	/**
	 * Only static members; no instances.
	 */
	private ContentDispositionUtil() {
	}

	/**
	 * Sets the header that makes the browser save the response as a file of the given name.
	 *
	 * @param headerSetter sets a header (name, value), e.g. {@code response::setHeader}
	 */
	public static void setContentDispositionAttachment(final BiConsumer<String, String> headerSetter, final String filename) {
		// The setter is any (name, value) sink, so this works with any response type without
		// depending on it.
		headerSetter.accept(CONTENT_DISPOSITION, attachment(filename));
	}

	/**
	 * The header value for a download of the given name.
	 */
	@Nonnull
	static String attachment(final String filename) {
		final StringBuilder ascii = new StringBuilder();
		for (final char c : filename.toCharArray()) {
			// Only printable ASCII other than quote and backslash fits the quoted fallback name.
			// Everything else becomes '_', so "Bericht ü.pdf" is sent as "Bericht _.pdf".
			ascii.append(c >= 0x20 && c < 0x7f && c != '"' && c != '\\' ? c : '_');
		}
		return "attachment; filename=\"" + ascii + "\"; filename*=UTF-8''" + encode(filename);
	}

	@Nonnull
	private static String encode(final String value) {
		final StringBuilder result = new StringBuilder();
		for (final byte b : value.getBytes(StandardCharsets.UTF_8)) {
			// Masks the byte to 0..255; the bytes of multi-byte characters are negative in Java.
			final int c = b & 0xff;
			// The RFC 5987 attr-chars pass unencoded; every other byte is escaped, e.g. 'ü' (UTF-8
			// C3 BC) becomes "%C3%BC".
			if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || "!#$&+-.^_`|~".indexOf(c) >= 0) {
				result.append((char) c);
			} else {
				// forDigit yields lower-case letters, so they are upper-cased to match the usual
				// %XX form.
				result.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
						.append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
			}
		}
		return result.toString();
	}
}
