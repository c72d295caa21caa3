/*
 * Plain holder for a width, a height and a name, with public fields and no checks.
 */
package com.sdk;

public class ItemSize {
	public int width;
	public int height;
	public String name;
}
