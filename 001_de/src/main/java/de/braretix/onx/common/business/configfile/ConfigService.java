package de.braretix.onx.common.business.configfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.Properties;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Service;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import de.braretix.onx.design.shared.model.ThemeAttributeType;

/**
 * The platform configuration that is not an entity type's, read from the classpath file
 * {@value #CONFIG_FILE}.
 */
@Service
@ParametersAreNonnullByDefault
public class ConfigService {

	/** The configuration file on the classpath. */
	public static final String CONFIG_FILE = "platform-config.properties";

	private final Properties _properties;

	/** Reads {@value #CONFIG_FILE}. */
	public ConfigService() {
		this(load());
	}

	/**
	 * @param properties the configuration in the form of {@value #CONFIG_FILE}
	 */
	public ConfigService(final Properties properties) {
		_properties = properties;
	}

	@Nonnull
	private static Properties load() {
		final Properties properties = new Properties();
		// getResourceAsStream answers null instead of throwing when the file is missing. Both
		// failures become IllegalStateException, so the bean cannot be created without the file.
		try (InputStream in = ConfigService.class.getClassLoader().getResourceAsStream(CONFIG_FILE)) {
			if (in == null) {
				throw new IllegalStateException("missing classpath file " + CONFIG_FILE);
			}
			// Read through a UTF-8 reader, because Properties.load(InputStream) would decode the
			// bytes as ISO-8859-1.
			try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				properties.load(reader);
			}
		} catch (final IOException e) {
			throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
		}
		return properties;
	}

	/**
	 * Whether the page header shows the calendar icon.
	 */
	public boolean isHeaderCalendarIconEnabled() {
		// Boolean.parseBoolean gives true only for "true", ignoring case. Any other value, like a
		// missing key, means false.
		return Boolean.parseBoolean(_properties.getProperty("header.calendarIcon.enabled", "false").trim());
	}

	/**
	 * The theme attributes that the administrators may edit: the comma-separated names of the
	 * setting {@code theme.editableAttributes}, all attributes if it is not set.
	 */
	@Nonnull
	public ImmutableSet<ThemeAttributeType> getEditableThemeAttributes() {
		final String names = _properties.getProperty("theme.editableAttributes", "").trim();
		// A missing or blank setting means every attribute is editable.
		if (names.isEmpty()) {
			return Sets.immutableEnumSet(EnumSet.allOf(ThemeAttributeType.class));
		}
		final ImmutableSet.Builder<ThemeAttributeType> result = ImmutableSet.builder();
		// String.split drops trailing empty parts, so "A,B," works. An inner empty part ("A,,B")
		// or an unknown name makes valueOf throw IllegalArgumentException. Repeated names are kept
		// only once, in first-seen order.
		for (final String name : names.split(",")) {
			result.add(ThemeAttributeType.valueOf(name.trim()));
		}
		return result.build();
	}
}
