/*
 * Stand-in for the wingS library (org.wings), which no registry serves: only the members that the
 * Toro superadmin panel calls, rendering plain HTML forms.
 */
package org.wings;

/**
 * A container shown as a block.
 */
public class SPanel extends SContainer {
}
