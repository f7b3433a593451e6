/*
 * Holds one binding-resource id constant, _all, set to zero.
 */
package com.zentavia.hospitalgranollers;

public class BR {
	public static final int _all = 0;
}
