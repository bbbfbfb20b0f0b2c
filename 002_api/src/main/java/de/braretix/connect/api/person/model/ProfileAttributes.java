/*
 * Tree of the profile attributes a caller may see: sections hold blocks, blocks hold attributes,
 * and attributes hold string values, each level in an immutable list. FROM_BUSINESS_MODEL builds
 * the whole tree from the business model in one pass, storing each business type enum as its
 * constant name string. The classes only hold data; none of them sorts, filters or checks it.
 */
package de.braretix.connect.api.person.model;

import com.google.common.collect.ImmutableList;

import java.util.function.Function;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The profile attributes of a person that the caller may see, in sections of blocks.
 */
@ParametersAreNonnullByDefault
public class ProfileAttributes {
  /**
   * Converts the business model one to one, keeping the order of sections, blocks and attributes.
   */
  public static final Function<de.braretix.onx.profile.model.ProfileAttributes, ProfileAttributes> FROM_BUSINESS_MODEL =
      attributes -> new ProfileAttributes(attributes.getSections().stream()
          .map(section -> new Section(section.getName(), section.getType().name(), section.getAttributeBlocks().stream()
              .map(block -> new Block(block.getOrderIndex(), block.getAttributes().stream()
                  .map(attribute -> new Attribute(attribute.getName(), attribute.getType().name(), attribute.getValues()))
                  .collect(ImmutableList.toImmutableList())))
              .collect(ImmutableList.toImmutableList())))
          .collect(ImmutableList.toImmutableList()));

  /**
   * Order of sections as the business model delivered them.
   */
  private final ImmutableList<Section> _sections;

  public ProfileAttributes(final ImmutableList<Section> sections) {
    _sections = sections;
  }

  @Nonnull
  public ImmutableList<Section> getSections() {
    return _sections;
  }

  /**
   * A named section of the profile.
   */
  public static class Section {
    private final String _name;
    /**
     * The business section type as its enum constant name, not as the enum itself.
     */
    private final String _type;
    private final ImmutableList<Block> _attributeBlocks;

    public Section(final String name, final String type, final ImmutableList<Block> attributeBlocks) {
      _name = name;
      _type = type;
      _attributeBlocks = attributeBlocks;
    }

    @Nonnull
    public String getName() {
      return _name;
    }

    @Nonnull
    public String getType() {
      return _type;
    }

    @Nonnull
    public ImmutableList<Block> getAttributeBlocks() {
      return _attributeBlocks;
    }
  }

  /**
   * One block of a section.
   */
  public static class Block {
    /**
     * Boxed because a business block may have no order index; the value is copied as is, and the
     * blocks are not sorted by it.
     */
    private final Integer _orderIndex;
    private final ImmutableList<Attribute> _attributes;

    public Block(@Nullable final Integer orderIndex, final ImmutableList<Attribute> attributes) {
      _orderIndex = orderIndex;
      _attributes = attributes;
    }

    @CheckForNull
    public Integer getOrderIndex() {
      return _orderIndex;
    }

    @Nonnull
    public ImmutableList<Attribute> getAttributes() {
      return _attributes;
    }
  }

  /**
   * One attribute with its values.
   */
  public static class Attribute {
    private final String _name;
    /**
     * The business attribute type as its enum constant name, not as the enum itself.
     */
    private final String _type;
    /**
     * Each attribute keeps its own list of values, so a multi-valued attribute is one entry with
     * several strings.
     */
    private final ImmutableList<String> _values;

    public Attribute(final String name, final String type, final ImmutableList<String> values) {
      _name = name;
      _type = type;
      _values = values;
    }

    @Nonnull
    public String getName() {
      return _name;
    }

    @Nonnull
    public String getType() {
      return _type;
    }

    @Nonnull
    public ImmutableList<String> getValues() {
      return _values;
    }
  }
}
