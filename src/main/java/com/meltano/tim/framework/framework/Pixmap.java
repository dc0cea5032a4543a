package com.meltano.tim.framework.framework;

/**
 * An image that {@link Graphics} loads and draws
 */
public interface Pixmap {
}
