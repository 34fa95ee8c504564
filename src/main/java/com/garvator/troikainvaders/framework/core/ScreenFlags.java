/*
 * One static flag shared across the process, false when the class loads.
 */
package com.garvator.troikainvaders.framework.core;

public class ScreenFlags {
	public static boolean optionsOpened = false;
}
