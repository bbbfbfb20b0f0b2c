package de.braretix.onx.common.business.configfile;

import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.EntityVersionReviewerConfig;
import de.braretix.onx.common.shared.model.SimpleClientEntityConfig;
import de.braretix.onx.common.shared.model.attributes.ArithmeticOperationInput;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeConfig;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeId;
import de.braretix.onx.common.shared.model.attributes.Input;
import de.braretix.onx.common.shared.model.attributes.NumberInput;
import de.braretix.onx.common.shared.model.attributes.PersonSuggestInput;
import de.braretix.onx.common.shared.model.attributes.Range;
import de.braretix.onx.common.shared.model.attributes.SelectionInput;
import de.braretix.onx.common.shared.model.attributes.TextAreaInput;
import de.braretix.onx.common.shared.model.attributes.TextInput;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.common.shared.model.component.ComponentTypes;
import de.braretix.onx.container.business.impl.EntityServiceImpl;
import de.braretix.onx.container.shared.model.ComponentPosition;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityMemberWorkflow;
import de.braretix.onx.container.shared.model.EntityTab;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.util.EntityTabUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Service;

/**
 * The configuration of the entity types (groups, pages, events, ...), read from the classpath file
 * {@value #CONFIG_FILE}: the types in their order ({@code entity.types}) and per type
 * ({@code entity.type.<name>.<key>}) whether it is activated, which child types it allows, whether
 * a change of it needs a release process, whether it has tags, its icon, the app it belongs to and
 * how persons take part in it (as members or as event attendees), whether it has a duration and
 * which components it shows and which further attributes its entities have.
 */
@Service
@ParametersAreNonnullByDefault
public class EntityConfigService {

	/** The configuration file on the classpath. */
	public static final String CONFIG_FILE = "entity-config.properties";

	/**
	 * Trims each entry and drops empty ones, so " A, B,,C " gives [A, B, C]. This is why no list
	 * item here can itself contain a comma.
	 */
	private static final Splitter LIST = Splitter.on(',').trimResults().omitEmptyStrings();

	private final ImmutableList<EntityType> _orderedTypes;
	private final ImmutableMap<EntityType, TypeConfig> _configs;

	/** Reads {@value #CONFIG_FILE}. */
	public EntityConfigService() {
		this(load());
	}

	/**
	 * @param properties the configuration in the form of {@value #CONFIG_FILE}
	 */
	public EntityConfigService(final Properties properties) {
		final ImmutableList.Builder<EntityType> types = ImmutableList.builder();
		final ImmutableMap.Builder<EntityType, TypeConfig> configs = ImmutableMap.builder();
		// Without entity.types no type is configured, and every query answers its default. An
		// unknown name makes valueOf throw, and a repeated name makes configs.build() throw, so
		// either stops the service from being created.
		for (final String name : LIST.split(properties.getProperty("entity.types", ""))) {
			final EntityType type = EntityType.valueOf(name);
			types.add(type);
			// For type name X the keys read are "entity.type.X.activated",
			// "entity.type.X.children", and so on.
			configs.put(type, new TypeConfig(properties, "entity.type." + name + "."));
		}
		_orderedTypes = types.build();
		_configs = configs.build();
	}

	@Nonnull
	private static Properties load() {
		final Properties properties = new Properties();
		try (InputStream in = EntityConfigService.class.getClassLoader().getResourceAsStream(CONFIG_FILE)) {
			if (in == null) {
				throw new IllegalStateException("missing classpath file " + CONFIG_FILE);
			}
			try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				properties.load(reader);
			}
		} catch (final IOException e) {
			throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
		}
		return properties;
	}

	/**
	 * All configured entity types, activated or not, in their configured order.
	 */
	@Nonnull
	public ImmutableList<EntityType> getOrderedEntityTypes() {
		return _orderedTypes;
	}

	/**
	 * The activated entity types in their configured order.
	 */
	@Nonnull
	public ImmutableList<EntityType> getOrderedActivatedEntityTypes() {
		final ImmutableList.Builder<EntityType> result = ImmutableList.builder();
		// Keeps the order of entity.types.
		for (final EntityType type : _orderedTypes) {
			if (entityTypeActivated(type)) {
				result.add(type);
			}
		}
		return result.build();
	}

	/**
	 * Whether entities of the type can be used; false for a type that is not configured.
	 */
	public boolean entityTypeActivated(final EntityType type) {
		final TypeConfig config = _configs.get(type);
		// A configured type without an activated key counts as activated, because that setting
		// defaults to "true".
		return config != null && config._activated;
	}

	/**
	 * The types of the entities that may be children of an entity of the given type.
	 */
	@Nonnull
	public ImmutableSet<EntityType> getAllowedChildrenType(final EntityType type) {
		final TypeConfig config = _configs.get(type);
		return config == null ? ImmutableSet.<EntityType>of() : config._children;
	}

	/**
	 * Whether a change of an entity of the type becomes visible only after a review.
	 */
	public boolean releaseProcessMandatory(final EntityType type) {
		final TypeConfig config = _configs.get(type);
		return config != null && config._releaseProcessMandatory;
	}

	/**
	 * The most days a released version of an entity of the type may stay valid
	 * ({@code maxDaysAsActiveVersion}), 0 for no limit.
	 */
	public int getMaxDaysAsActiveVersion(final EntityType type) {
		final TypeConfig config = _configs.get(type);
		return config == null ? 0 : config._maxDaysAsActiveVersion;
	}

	/**
	 * Whether entities of the type carry tags.
	 */
	public boolean tagsEnabled(final EntityType type) {
		final TypeConfig config = _configs.get(type);
		return config != null && config._tagsEnabled;
	}

	/**
	 * The icon of the type.
	 */
	@Nonnull
	public IconType icon(final EntityType type) {
		final TypeConfig config = _configs.get(type);
		return config == null ? IconType.FOLDER_CLOSE : config._icon;
	}

	/**
	 * The app whose pages show entities of the type.
	 */
	@Nonnull
	public CoreApp getApp(final EntityType type) {
		final TypeConfig config = _configs.get(type);
		return config == null ? CoreApp.ENTITY_DEFAULT : config._app;
	}

	/**
	 * How persons take part in entities of the type.
	 */
	@Nonnull
	public EntityMemberWorkflow getMemberWorkflow(final EntityType type) {
		final TypeConfig config = _configs.get(type);
		return config == null ? EntityMemberWorkflow.getDefault() : config._memberWorkflow;
	}

	/**
	 * Whether entities of the type have a start and end (OFF for none) and how they are entered.
	 */
	@Nonnull
	public EntityDurationTimeOption getDurationTimeOption(final EntityType type) {
		final TypeConfig config = _configs.get(type);
		return config == null ? EntityDurationTimeOption.OFF : config._duration;
	}

	/**
	 * The components (modules) that entities of the type may show, with their default position,
	 * in their default order.
	 */
	@Nonnull
	public ImmutableMap<ComponentType, ComponentPosition> getComponents(final EntityType type) {
		final TypeConfig config = _configs.get(type);
		return config == null ? ImmutableMap.<ComponentType, ComponentPosition>of() : config._components;
	}

	/**
	 * The further attributes (beside name, description, ...) that entities of the type have, in
	 * their order.
	 */
	@Nonnull
	public ImmutableList<DynamicAttributeConfig> getDynamicAttributesForType(final EntityType type) {
		final TypeConfig config = _configs.get(type);
		return config == null ? ImmutableList.<DynamicAttributeConfig>of() : config._attributes;
	}

	/**
	 * One attribute of the form {@code id:KIND} with KIND one of TEXT, TEXTAREA, NUMBER, PERSON,
	 * SUM or SELECT(value|value|...), followed by {@code !} for a mandatory attribute.
	 */
	@Nonnull
	private static DynamicAttributeConfig parseAttribute(final String definition) {
		// The "!" must be the last character of the entry. Blanks before it are trimmed away, so
		// "id:TEXT !" is mandatory as well.
		final boolean mandatory = definition.endsWith("!");
		final String text = mandatory ? definition.substring(0, definition.length() - 1).trim() : definition;
		final int colon = text.indexOf(':');
		// Rejects both a missing colon (-1) and an empty id (":TEXT", colon at 0). The first colon
		// separates id and kind, so an id cannot contain a colon.
		if (colon <= 0) {
			throw new IllegalArgumentException("attribute without kind: " + definition);
		}
		final String kind = text.substring(colon + 1).trim();
		final Input input;
		// "SELECT(a| b||c)" gives the values [a, b, c]; empty values are dropped, and "SELECT()"
		// gives no values. All kind names are compared case-sensitively.
		if (kind.startsWith("SELECT(") && kind.endsWith(")")) {
			input = new SelectionInput(ImmutableList.copyOf(Splitter.on('|').trimResults().omitEmptyStrings()
					.split(kind.substring("SELECT(".length(), kind.length() - 1))));
		} else if ("TEXT".equals(kind)) {
			input = new TextInput();
		} else if ("TEXTAREA".equals(kind)) {
			input = new TextAreaInput();
		} else if ("NUMBER".equals(kind)) {
			input = new NumberInput();
		} else if ("PERSON".equals(kind)) {
			input = new PersonSuggestInput();
		} else if ("SUM".equals(kind)) {
			input = new ArithmeticOperationInput();
		} else {
			throw new IllegalArgumentException("unknown attribute kind: " + definition);
		}
		// A mandatory attribute has the range 1 to 1 and an optional one 0 to 1. For example,
		// "budget:NUMBER!" gives id "budget", a NumberInput, Range(1, 1) and mandatory true.
		return new DynamicAttributeConfig(new DynamicAttributeId(text.substring(0, colon).trim()), input, new Range(mandatory ? 1 : 0, 1L),
				mandatory, false);
	}

	/**
	 * The review stages of the version release of entities of the type ({@code reviewerRoles}: the
	 * stages separated by {@code ;}, the roles of a stage by {@code |}).
	 */
	@Nonnull
	public EntityVersionReviewerConfig getVersionReleaseReviewerConfig(final EntityType type) {
		final TypeConfig config = _configs.get(type);
		// A type that is not configured has no review stages.
		return new EntityVersionReviewerConfig(config == null ? ImmutableList.<ImmutableSet<String>>of() : config._reviewerRoles);
	}

	/**
	 * The configuration of the type for the client ({@code tabs}: the tabs of the entity page in their order, by
	 * name, default DASHBOARD; each privacy setting offers the authorities of the entity service); null for a type
	 * that is not configured.
	 */
	@CheckForNull
	public ClientEntityConfig getClientEntityConfig(final EntityType type) {
		final TypeConfig config = _configs.get(type);
		// Null only for a type missing from entity.types. Configured but deactivated types still
		// get a configuration.
		return config == null ? null : new SimpleClientEntityConfig(config._icon, config._tagsEnabled,
				config._memberWorkflow, config._duration, config._attributes, config._tabs,
				EntityServiceImpl.AVAILABLE_AUTHORITIES);
	}

	/** The configuration of one type. */
	private static final class TypeConfig {
		/**
		 * Every setting is parsed here in the constructor, so a wrong value in the file fails when
		 * the service is created rather than on first use.
		 */
		private final boolean _activated;
		private final ImmutableSet<EntityType> _children;
		private final boolean _releaseProcessMandatory;
		private final int _maxDaysAsActiveVersion;
		private final boolean _tagsEnabled;
		private final IconType _icon;
		private final CoreApp _app;
		private final EntityMemberWorkflow _memberWorkflow;
		private final EntityDurationTimeOption _duration;
		private final ImmutableMap<ComponentType, ComponentPosition> _components;
		private final ImmutableList<DynamicAttributeConfig> _attributes;
		private final ImmutableList<ImmutableSet<String>> _reviewerRoles;
		private final ImmutableList<EntityTab> _tabs;

		private TypeConfig(final Properties properties, final String prefix) {
			// Here, like for releaseProcessMandatory and tags, only "true" (ignoring case) counts
			// as true. The value is not trimmed first.
			_activated = Boolean.parseBoolean(properties.getProperty(prefix + "activated", "true"));
			final ImmutableSet.Builder<EntityType> children = ImmutableSet.builder();
			for (final String child : LIST.split(properties.getProperty(prefix + "children", ""))) {
				children.add(EntityType.valueOf(child));
			}
			_children = children.build();
			_releaseProcessMandatory = Boolean.parseBoolean(properties.getProperty(prefix + "releaseProcessMandatory", "false"));
			// A value that is not a whole number throws NumberFormatException.
			_maxDaysAsActiveVersion = Integer.parseInt(properties.getProperty(prefix + "maxDaysAsActiveVersion", "0").trim());
			_tagsEnabled = Boolean.parseBoolean(properties.getProperty(prefix + "tags", "false"));
			_icon = IconType.valueOf(properties.getProperty(prefix + "icon", "FOLDER_CLOSE").trim());
			_app = CoreApp.valueOf(properties.getProperty(prefix + "app", CoreApp.ENTITY_DEFAULT.name()).trim());
			_memberWorkflow = EntityMemberWorkflow.valueOf(
					properties.getProperty(prefix + "memberWorkflow", EntityMemberWorkflow.getDefault().name()).trim());
			_duration = EntityDurationTimeOption.valueOf(properties.getProperty(prefix + "duration", EntityDurationTimeOption.OFF.name()).trim());
			final ImmutableMap.Builder<ComponentType, ComponentPosition> components = ImmutableMap.builder();
			for (final String component : LIST.split(properties.getProperty(prefix + "components", ""))) {
				// NAME[:param]@POSITION
				final int at = component.lastIndexOf('@');
				final String nameAndParam = at < 0 ? component : component.substring(0, at).trim();
				final int colon = nameAndParam.indexOf(':');
				// Two entries that give equal component types make components.build() throw
				// IllegalArgumentException.
				components.put(ComponentTypes.valueOf(colon < 0 ? nameAndParam : nameAndParam.substring(0, colon),
						colon < 0 ? null : nameAndParam.substring(colon + 1)),
						at < 0 ? ComponentPosition.CENTER : ComponentPosition.valueOf(component.substring(at + 1).trim()));
			}
			_components = components.build();
			final ImmutableList.Builder<EntityTab> tabs = ImmutableList.builder();
			// DASHBOARD is used only when the key is absent. A key that is present but empty gives
			// no tabs.
			for (final String tab : LIST.split(properties.getProperty(prefix + "tabs", "DASHBOARD"))) {
				tabs.add(EntityTabUtils.fromName(tab));
			}
			_tabs = tabs.build();
			final ImmutableList.Builder<DynamicAttributeConfig> attributes = ImmutableList.builder();
			for (final String attribute : LIST.split(properties.getProperty(prefix + "attributes", ""))) {
				attributes.add(parseAttribute(attribute));
			}
			_attributes = attributes.build();
			final ImmutableList.Builder<ImmutableSet<String>> reviewerRoles = ImmutableList.builder();
			// This splitter keeps empty parts. "a|b;c" gives [{a, b}, {c}], "a;;c" has an empty
			// middle stage, and a missing or empty setting gives one stage with no roles.
			for (final String stage : Splitter.on(';').trimResults().split(properties.getProperty(prefix + "reviewerRoles", ""))) {
				reviewerRoles.add(ImmutableSet.copyOf(Splitter.on('|').trimResults().omitEmptyStrings().split(stage)));
			}
			_reviewerRoles = reviewerRoles.build();
		}
	}
}
