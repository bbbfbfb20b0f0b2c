/*
 * Lets an icon anchor's icon spin on demand.
 */
package com.google.gwt.user.client.ui;

import com.github.gwtbootstrap.client.ui.base.IconAnchor;

public class SpinningIconAnchor extends IconAnchor {
  public void setSpin(final boolean spin) {
    icon.setSpin(spin);
  }
}
