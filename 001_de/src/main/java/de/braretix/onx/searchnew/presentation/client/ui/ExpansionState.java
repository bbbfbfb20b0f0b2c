package de.braretix.onx.searchnew.presentation.client.ui;

import javax.annotation.Nonnull;

public enum ExpansionState {
  /**
   * Showing all filter options.
   */
  SHOW_MORE {
    @Override
    public <T> T accept(Visitor<T> visitor) {
      return visitor.visitShowMore();
    }
  },
  /**
   * Showing only the first filter options, hiding others. Initial state.
   */
  SHOW_LESS {
    @Override
    public <T> T accept(Visitor<T> visitor) {
      return visitor.visitShowLess();
    }
  };

  /**
   * Filters start collapsed, showing only the first options.
   */
  public static final ExpansionState INITIAL = SHOW_LESS;

  /**
   * Lets callers branch on the state with a compile time check that both states are handled.
   */
  @Nonnull
  public abstract <T> T accept(@Nonnull Visitor<T> visitor);

  public static interface Visitor<T> {

    /**
     * is {@link ExpansionState#SHOW_MORE }
     */
    @Nonnull
    public T visitShowMore();

    /**
     * is {@link ExpansionState#SHOW_LESS }
     */
    @Nonnull
    public T visitShowLess();

  }
}
