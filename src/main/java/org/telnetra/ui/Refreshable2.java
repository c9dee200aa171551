/*
 * Declares one method with no arguments, refresh, for implementers to provide.
 */
package org.telnetra.ui;

public interface Refreshable2 {
    public void refresh();
}
