/*
 * Dispatches each filter type to its own visitor method, so callers handle every kind through a
 * callback instead of a switch. Each constant overrides accept to call exactly its own visit
 * method, and because accept is abstract, a new constant cannot compile without its own override.
 */
package de.braretix.connect.api.common.model;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The kinds of content a "my content" list can be filtered by.
 */
@ParametersAreNonnullByDefault
public enum ApiFilterType {
  PROFILE {
    @Override
    public void accept(final ApiFilterTypeVisitor visitor) {
      visitor.visitProfile();
    }
  },
  ENTITY {
    @Override
    public void accept(final ApiFilterTypeVisitor visitor) {
      visitor.visitEntity();
    }
  },
  WORKSTREAM_MESSAGE {
    @Override
    public void accept(final ApiFilterTypeVisitor visitor) {
      visitor.visitWorkstreamMessage();
    }
  },
  DOCUMENT {
    @Override
    public void accept(final ApiFilterTypeVisitor visitor) {
      visitor.visitDocument();
    }
  };

  /**
   * Returns nothing, so a visitor that needs a result has to keep it in its own state.
   */
  public abstract void accept(ApiFilterTypeVisitor visitor);

  /**
   * One method per filter type.
   */
  public interface ApiFilterTypeVisitor {
    void visitProfile();

    void visitEntity();

    void visitWorkstreamMessage();

    void visitDocument();
  }
}
