/*
 * Callback contract: one refresh method with no arguments or result.
 */
package org.telnetra.ui;

public interface Refreshable {

    public void refresh();
}
