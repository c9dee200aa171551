package org.telnetra.sign;

/**
 * Called with no arguments after a ProjectConfig changes, so each listener must already know which
 * config it watches.
 */
public interface ConfigListener {
 
    public void onChanged();
    
}
