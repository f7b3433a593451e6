/*
 * Callback that receives a DataManagerResult once an operation completes; subclasses implement
 * onCompletion.
 */
package com.zentavia.hospitalgranollers.datamanager.listeners;

import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult;

public abstract class SDMAPIListener
{
    public abstract void onCompletion(DataManagerResult result);
}
