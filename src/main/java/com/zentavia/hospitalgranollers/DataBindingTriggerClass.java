/*
 * Declares an empty public class with no fields or methods.
 */
package com.zentavia.hospitalgranollers;

public class DataBindingTriggerClass {}
