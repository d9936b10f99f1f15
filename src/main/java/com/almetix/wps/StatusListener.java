/*
 * Declares two no-argument callbacks, onOpen and onClose, with no shared state.
 */
package com.almetix.wps;

public interface StatusListener
{
    public abstract void onOpen();

    public abstract void onClose();
}
