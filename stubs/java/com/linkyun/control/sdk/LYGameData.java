/*
 * Stand-in for the Linkyun control SDK's data: the values the control server hands the game.
 */
package com.linkyun.control.sdk;

public class LYGameData {

	public int[] array;
}
