/*
 * Declares a pair of no-argument callbacks, one for open and one for close.
 */
package com.almetix.wps;

public interface DocumentListener
{
    public abstract void onOpen();

    public abstract void onClose();
}
