/*
 * Translates badge field names and values through a lookup map that is read once from host
 * properties when the enum's single INSTANCE is created. A key missing from the map passes through
 * unchanged. Values are translated according to the field type: select values one key at a time,
 * tree-select entries by splitting on commas, translating each part and joining with " - ", and
 * all other types unchanged. Both public methods build new BadgeFields typed VALUES; translate
 * also renames the field, while translateValues keeps the original name.
 */
package de.braretix.onx.person.presentation.client;

import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.base.Joiner;
import com.google.common.base.MoreObjects;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.braretix.onx.common.presentation.client.FieldNameResolver;
import de.braretix.onx.common.shared.model.BadgeField;
import de.braretix.onx.common.shared.model.BadgeFieldType;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public enum ProfileFieldNameTranslator implements FieldNameResolver {
    INSTANCE;
    /**
     * Loaded during enum initialization, so host properties must be available the first time
     * INSTANCE is touched.
     */
    private final ImmutableMap<String, String> _translation = HostPropertiesMediator.getHostPropertiesBean().getProfileBadgeFieldTranslation();

    @Override
    public String resolveFieldName(final BadgeField field) {
        return translateName(field.getName());
    }

    @Nonnull
    private String translateName(final String fieldName) {
        // Falls back to the key itself: a name absent from the map comes back as it was passed in.
        return MoreObjects.firstNonNull(_translation.get(fieldName), fieldName);
    }

    @Nonnull
    public ImmutableList<BadgeField> translateValues(final Iterable<BadgeField> fields) {
        final ImmutableList.Builder<BadgeField> builder = ImmutableList.builder();
        for (final BadgeField field : fields) {
            builder.add(
                    new BadgeField(field.getName(), BadgeFieldType.VALUES, translateValues(field.getType(), field.getContentList()))
            );
        }
        return builder.build();
    }

    @Nonnull
    public BadgeField translate(final BadgeField field) {
        return new BadgeField(translateName(field.getName()), BadgeFieldType.VALUES,
                translateValues(field.getType(), field.getContentList()));
    }

    @Nonnull
    private ImmutableList<String> translateValues(final BadgeFieldType type, final ImmutableList<String> values) {
        switch (type) {
            case SELECT_VALUES:
                return translateSelectValues(values);
            case TREE_SELECT_VALUES:
                return translateTreeSelectValues(values);
            default:
                // For any type other than the two select kinds, the same list instance is
                // returned.
                return values;
        }
    }

    @Nonnull
    private ImmutableList<String> translateSelectValues(final Iterable<String> values) {
        final ImmutableList.Builder<String> builder = ImmutableList.builder();
        for (final String valueKey : values) {
            builder.add(translateName(valueKey));
        }
        return builder.build();
    }

    @Nonnull
    private ImmutableList<String> translateTreeSelectValues(final ImmutableList<String> values) {
        final ImmutableList.Builder<String> builder = ImmutableList.builder();
        for (final String treeValue : values) {
            builder.add(
                    Joiner.on(" - ").join(translateSelectValues(Splitter.on(',').split(treeValue)))
            );
        }
        return builder.build();
    }

}
