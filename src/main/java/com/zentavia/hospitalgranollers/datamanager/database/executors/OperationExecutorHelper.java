/*
 * Base for database operations run as tasks: the constructor fetches the shared
 * DatabaseModelHelper for the context into DBhelper, and call() only delegates to
 * processingMethod(), so a subclass can be handed to anything that takes a Callable.
 */
package com.zentavia.hospitalgranollers.datamanager.database.executors;

import android.content.Context;

import com.zentavia.hospitalgranollers.datamanager.database.helpers.DatabaseModelHelper;
import com.zentavia.hospitalgranollers.datamanager.database.helpers.GeneralDBHelper;
import com.zentavia.hospitalgranollers.datamanager.database.results.BasicDBResult;

import java.util.concurrent.Callable;

public abstract class OperationExecutorHelper implements Callable<BasicDBResult>{
	
	protected DatabaseModelHelper DBhelper;
	
	public OperationExecutorHelper(Context context){
		DBhelper = GeneralDBHelper.getDb_helper(context);
	}
	
	public abstract BasicDBResult processingMethod();

	@Override
	public BasicDBResult call() throws Exception {
		return processingMethod();
	}

}
