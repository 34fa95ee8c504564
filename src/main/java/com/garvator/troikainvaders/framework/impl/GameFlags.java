/*
 * Holds one process-wide static flag, screenActive, which starts false.
 */
package com.garvator.troikainvaders.framework.impl;

public class GameFlags {
	public static boolean screenActive = false;
}
