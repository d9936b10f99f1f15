package com.belsario.tokenerr;

/**
 * Marks a screen that handles the web service's token errors.
 */
public interface TokenErrorListener {
}
