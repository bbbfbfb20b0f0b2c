/*
 * Keeps the extra profile data of persons: the attribute sections read once from a JSON resource
 * at construction, the values each person entered per section, and the profile image on the
 * storage server. Section values live only in a two-level concurrent map of this instance, keyed
 * by person and section name, while names and images go through the person service and store. Each
 * public method checks the caller's rights first. Reads fill every configured section in
 * configuration order, and writes validate all input against the section configuration before
 * anything is replaced.
 */
package de.braretix.onx.profile.business;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.server.storage.SaveImageResult;
import com.ellebex.toro.common.shared.server.storage.StorageServerHelper;
import com.ellebex.toro.common.shared.util.ImageType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.authorization.business.ProfileReadRole;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.model.ValidatableException;
import de.braretix.onx.common.shared.model.ValidationError;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.server.util.StorageServerUtil;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.business.impl.PersonStore;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.person.shared.model.NameSettings;
import de.braretix.onx.profile.model.ProfileAttribute;
import de.braretix.onx.profile.model.ProfileAttributeBlock;
import de.braretix.onx.profile.model.ProfileAttributeConfiguration;
import de.braretix.onx.profile.model.ProfileAttributeType;
import de.braretix.onx.profile.model.ProfileAttributes;
import de.braretix.onx.profile.model.ProfileAttributesConfiguration;
import de.braretix.onx.profile.model.ProfileSection;
import de.braretix.onx.profile.model.ProfileSectionConfiguration;
import de.braretix.onx.profile.model.ProfileSectionType;
import de.braretix.onx.profile.model.ProfileValidationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItem;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.commons.CommonsMultipartFile;

/**
 * The profile of a person beyond his name: the attribute sections that the configuration file
 * (setting {@code profile.attributes}, JSON) defines, their values per person (kept in memory), and
 * the profile image.
 */
@Service
@ParametersAreNonnullByDefault
public class ProfileService {

	/**
	 * 1 << 20 is 1,048,576 bytes: a copied upload up to that size stays in memory, and a larger
	 * one is written to a temporary file by the DiskFileItem.
	 */
	private static final int MAX_IMAGE_BYTES_IN_MEMORY = 1 << 20;

	private final PersonService _personService;
	private final PersonStore _store;
	private final StorageServerHelper _storageServerHelper;
	private final ProfileAttributesConfiguration _configuration;
	/**
	 * Person, then section name, then that section's blocks; both levels are concurrent maps and
	 * each list is immutable, so a reader never sees a half-written section.
	 */
	private final Map<PersonId, Map<String, ImmutableList<ProfileAttributeBlock>>> _attributes = new ConcurrentHashMap<>();

	/**
	 * @param configuration the JSON file of the attribute sections
	 */
	@Autowired
	public ProfileService(final PersonService personService, final PersonStore store,
			final StorageServerHelper storageServerHelper,
			@Value("${profile.attributes:classpath:profile-attributes.json}") final Resource configuration)
			throws IOException {
		_personService = personService;
		_store = store;
		_storageServerHelper = storageServerHelper;
		// The resource is read once and its stream closed; a missing or unreadable file makes the
		// constructor throw, so the service is never built without a configuration.
		try (InputStream in = configuration.getInputStream()) {
			_configuration = readConfiguration(new ObjectMapper().readTree(in));
		}
	}

	/**
	 * The attribute sections of the profile, as the user may see them.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the user may not read
	 *         the profile
	 */
	@Nonnull
	public ProfileAttributesConfiguration getVisibleAttributesConfiguration(final ProfileId profileId,
			final AuthorizationCheckContext authCtx) {
		// The same configuration is returned for every profile the user may read; nothing is
		// filtered per profile.
		authCtx.check(ProfileReadRole.of(profileId.asPersonId()));
		return _configuration;
	}

	/**
	 * The values of the profile's attribute sections in the order of the configuration; null if no
	 * person has the profile or the user may not read it.
	 */
	@CheckForNull
	public ProfileAttributes getVisibleAttributesById(final ProfileId profileId, final AuthorizationCheckContext authCtx) {
		final PersonId personId = profileId.asPersonId();
		// A missing person and a forbidden profile both give null, so the caller cannot tell them
		// apart.
		if (_personService.getPersonById(personId) == null || !authCtx.may(ProfileReadRole.of(personId))) {
			return null;
		}
		final Map<String, ImmutableList<ProfileAttributeBlock>> stored = _attributes.get(personId);
		final ImmutableList.Builder<ProfileSection> sections = ImmutableList.builder();
		for (final ProfileSectionConfiguration section : _configuration.getSections()) {
			// stored is null for a person who never saved anything. For example, with sections A
			// and B configured and only B stored, A comes back empty and B with its blocks, in
			// configuration order.
			final ImmutableList<ProfileAttributeBlock> blocks = stored == null ? null : stored.get(section.getName());
			sections.add(new ProfileSection(section.getName(), section.getType(),
					blocks == null ? ImmutableList.<ProfileAttributeBlock>of() : blocks));
		}
		return new ProfileAttributes(sections.build());
	}

	/**
	 * Replaces the values of one section of the profile.
	 *
	 * @throws ProfileValidationException if the section or an attribute is unknown, read only, missing
	 *         though required, too long, not one of the allowed values, or given more than once where
	 *         the configuration does not allow it
	 */
	public void updateProfileAttributeSection(final ProfileId profileId, final String sectionName,
			final List<ProfileAttributeBlock> blocks, final AuthorizationCheckContext authCtx) {
		// Rights are checked before the person is looked up, so a user without edit rights learns
		// nothing about the id.
		authCtx.check(profileId, StaticAction.PERSON_EDIT);
		final PersonId personId = profileId.asPersonId();
		InvalidIdServiceException.check(_personService.getPersonById(personId));
		final ProfileSectionConfiguration section = _configuration.getSectionByName(sectionName);
		if (section == null) {
			throw new ProfileValidationException("unknown section " + sectionName);
		}
		// isMultiple may be null when the JSON has no flag; Boolean.TRUE.equals treats that as
		// false. An empty list passes and clears the section.
		if (blocks.size() > 1 && !Boolean.TRUE.equals(section.isMultiple())) {
			throw new ProfileValidationException("section " + sectionName + " takes one block");
		}
		// Every block is validated before anything is stored, so one bad block leaves the old
		// values of the section untouched.
		for (final ProfileAttributeBlock block : blocks) {
			validate(section, block);
		}
		// computeIfAbsent creates the person's map atomically. The put replaces the whole section,
		// and the copy keeps later changes to the caller's list out of the store.
		_attributes.computeIfAbsent(personId, k -> new ConcurrentHashMap<>()).put(sectionName,
				ImmutableList.copyOf(blocks));
	}

	/**
	 * Stores the name of the person.
	 *
	 * @throws ValidatableException if the first or the last name is empty
	 */
	public void updateProfileNameSettings(final ProfileId profileId, final NameSettings name,
			final AuthorizationCheckContext authCtx) {
		authCtx.check(profileId, StaticAction.PERSON_EDIT);
		final DBPerson person = _personService.getPersonByIdNotNull(profileId.asPersonId());
		// Both name checks run before throwing, so the client gets every error at once; the
		// LinkedHashMap keeps the first name's error ahead of the last name's.
		final Map<String, Collection<ValidationError>> errors = new LinkedHashMap<>();
		if (Strings.nullToEmpty(name.getFirstName()).trim().isEmpty()) {
			errors.put("person.firstname", ImmutableList.of(new ValidationError("valueEmpty", "The first name is missing.")));
		}
		if (Strings.nullToEmpty(name.getLastName()).trim().isEmpty()) {
			errors.put("person.lastname", ImmutableList.of(new ValidationError("valueEmpty", "The last name is missing.")));
		}
		if (!errors.isEmpty()) {
			throw new ValidatableException(errors);
		}
		// Validation has ensured that both names are non-null and not blank, so trim cannot fail
		// here.
		person.setFirstName(name.getFirstName().trim());
		person.setLastName(name.getLastName().trim());
		// A blank title is stored as null: null becomes "", "  " is trimmed to "", and "" becomes
		// null.
		person.setTitle(Strings.emptyToNull(Strings.nullToEmpty(name.getTitle()).trim()));
		person.setAdditionalTitle(Strings.emptyToNull(Strings.nullToEmpty(name.getAdditionalTitle()).trim()));
		_store.save(person);
	}

	/**
	 * Stores the image as the person's profile image; the former one is removed.
	 *
	 * @throws IOException if the upload cannot be read or is no image
	 */
	public void saveProfileImage(final ProfileId profileId, final MultipartFile image,
			final AuthorizationCheckContext authCtx) throws IOException {
		authCtx.check(profileId, StaticAction.PERSON_EDIT_IMAGE);
		final PersonId personId = profileId.asPersonId();
		// The old file name is read before the update so it can be deleted once the new image is
		// recorded.
		final String oldImage = _personService.getPersonByIdNotNull(personId).getImage();
		final String fileName = StorageServerUtil.createRandomFilenameOfProfileImage(personId,
				_storageServerHelper.getExtension(image.getOriginalFilename()));
		final SaveImageResult result = _storageServerHelper.saveFileOnStorageServer(toFileItem(image),
				ImageType.USER_IMAGE.getPath(), fileName, StorageServerHelper.DEFAULT_IMAGE_SIZES, true);
		// A failed upload throws before the person is changed, so the old image stays in place.
		if (!result.isOk()) {
			throw new IOException(result.getMessage());
		}
		// The new name is recorded before the old file is deleted, so the person never points at a
		// removed file.
		_personService.updateImage(personId, fileName);
		if (oldImage != null) {
			_storageServerHelper.deleteFileOnStorageServer(ImageType.USER_IMAGE.getPath(), oldImage);
		}
	}

	/**
	 * Removes the person's profile image.
	 *
	 * @throws IOException never; kept for the callers that handle a failed storage
	 */
	public void deleteProfileImage(final ProfileId profileId, final AuthorizationCheckContext authCtx)
			throws IOException {
		authCtx.check(profileId, StaticAction.PERSON_EDIT_IMAGE);
		final PersonId personId = profileId.asPersonId();
		final String image = _personService.getPersonByIdNotNull(personId).getImage();
		// The reference is cleared first; the file is deleted only after that, and only if there
		// was one.
		_personService.updateImage(personId, null);
		if (image != null) {
			_storageServerHelper.deleteFileOnStorageServer(ImageType.USER_IMAGE.getPath(), image);
		}
	}

	/**
	 * Runs in two passes: the first checks each given attribute against its configuration, and the
	 * second checks the required attributes against what was given.
	 */
	private static void validate(final ProfileSectionConfiguration section, final ProfileAttributeBlock block) {
		final Map<String, ProfileAttribute> given = new LinkedHashMap<>();
		for (final ProfileAttribute attribute : block.getAttributes()) {
			final ProfileAttributeConfiguration config = attributeConfig(section, attribute.getName());
			if (config == null) {
				throw new ProfileValidationException("unknown attribute " + attribute.getName());
			}
			if (Boolean.TRUE.equals(config.isReadOnly())) {
				throw new ProfileValidationException("attribute " + attribute.getName() + " is read only");
			}
			// put returns the earlier attribute of the same name, so a name given twice fails even
			// when multiple is set; && binds tighter than ||, so the values count matters only for
			// attributes without that flag.
			if (given.put(attribute.getName(), attribute) != null
					|| attribute.getValues().size() > 1 && !Boolean.TRUE.equals(config.isMultiple())) {
				throw new ProfileValidationException("attribute " + attribute.getName() + " takes one value");
			}
			for (final String value : attribute.getValues()) {
				// Without maxLength there is no limit; the limit counts the chars of each value.
				if (config.getMaxLength() != null && value.length() > config.getMaxLength()) {
					throw new ProfileValidationException("attribute " + attribute.getName() + " is too long");
				}
				// A null or empty value list means free text; otherwise each value must be one of
				// the list's entries.
				if (config.getValues() != null && !config.getValues().isEmpty() && !config.getValues().contains(value)) {
					throw new ProfileValidationException("attribute " + attribute.getName() + " has no value " + value);
				}
			}
		}
		for (final ProfileAttributeConfiguration config : section.getAttributes()) {
			final ProfileAttribute attribute = given.get(config.getName());
			// allMatch is true on an empty stream, so an attribute given with no values counts as
			// missing, as does one whose values are all blank.
			if (Boolean.TRUE.equals(config.isRequired())
					&& (attribute == null || attribute.getValues().stream().allMatch(v -> v.trim().isEmpty()))) {
				throw new ProfileValidationException("attribute " + config.getName() + " is required");
			}
		}
	}

	@CheckForNull
	private static ProfileAttributeConfiguration attributeConfig(final ProfileSectionConfiguration section,
			final String name) {
		// Takes the first attribute with exactly this name; null means the section does not know
		// it.
		for (final ProfileAttributeConfiguration config : section.getAttributes()) {
			if (config.getName().equals(name)) {
				return config;
			}
		}
		return null;
	}

	@Nonnull
	private static FileItem toFileItem(final MultipartFile image) throws IOException {
		// A CommonsMultipartFile already wraps a FileItem, which is passed on as it is.
		if (image instanceof CommonsMultipartFile) {
			return ((CommonsMultipartFile) image).getFileItem();
		}
		// Any other upload is copied into a new DiskFileItem that is not a form field; a null
		// repository makes it use the system's temporary directory.
		final DiskFileItem item = new DiskFileItem("image", image.getContentType(), false, image.getOriginalFilename(),
				MAX_IMAGE_BYTES_IN_MEMORY, null);
		// Closing the stream completes the item before it is handed to the storage helper.
		try (OutputStream out = item.getOutputStream()) {
			out.write(image.getBytes());
		}
		return item;
	}

	@Nonnull
	private static ProfileAttributesConfiguration readConfiguration(final JsonNode root) {
		final ImmutableList.Builder<ProfileSectionConfiguration> sections = ImmutableList.builder();
		// path gives a missing node for an absent key, and a missing node has no elements, so a
		// file without sections yields an empty configuration.
		for (final JsonNode section : root.path("sections")) {
			final ImmutableList.Builder<ProfileAttributeConfiguration> attributes = ImmutableList.builder();
			for (final JsonNode attribute : section.path("attributes")) {
				// A missing attribute type gives "", which valueOf rejects with an
				// IllegalArgumentException; the section type instead falls back to DEFAULT.
				attributes.add(new ProfileAttributeConfiguration(attribute.path("name").asText(),
						ProfileAttributeType.valueOf(attribute.path("type").asText()), flag(attribute, "required"),
						flag(attribute, "readOnly"), flag(attribute, "multiple"),
						attribute.has("maxLength") ? Integer.valueOf(attribute.path("maxLength").asInt()) : null,
						values(attribute.get("values"))));
			}
			sections.add(new ProfileSectionConfiguration(section.path("name").asText(),
					ProfileSectionType.valueOf(section.path("type").asText(ProfileSectionType.DEFAULT.name())),
					flag(section, "multiple"), attributes.build()));
		}
		return new ProfileAttributesConfiguration(sections.build());
	}

	@Nullable
	private static Boolean flag(final JsonNode node, final String name) {
		// Three states: absent gives null, present gives true or false; readers treat null like
		// false.
		return node.has(name) ? Boolean.valueOf(node.path(name).asBoolean()) : null;
	}

	@Nullable
	private static ImmutableList<String> values(@Nullable final JsonNode node) {
		if (node == null) {
			return null;
		}
		final ImmutableList.Builder<String> values = ImmutableList.builder();
		for (final JsonNode value : node) {
			values.add(value.asText());
		}
		return values.build();
	}
}
