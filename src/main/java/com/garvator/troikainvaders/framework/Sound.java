/*
 * A loaded sound effect that plays at a given volume.
 */
package com.garvator.troikainvaders.framework;

public interface Sound {
	void play(float volume);
}
