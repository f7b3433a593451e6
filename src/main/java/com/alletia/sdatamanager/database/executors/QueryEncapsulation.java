/*
 * Describes one SQL request: the database name, the helper class used to open it, the raw SQL, and
 * whether it writes. It also holds the model class that rows of a read are built into, and whether
 * the request runs in a transaction, which is on by default. TransactionAsyncTask checks it with
 * isRequestOK before opening the database.
 */
package com.alletia.sdatamanager.database.executors;

import android.text.TextUtils;

public class QueryEncapsulation {

	private boolean isToWrite;
	protected String dbName;
	protected Class resultClass;
	protected Class helperClass;
	private String rawQuery;
	private boolean useTransaction = true;

	public QueryEncapsulation(String dbName, Class helperClass, Class resultClass, String rawQuery, boolean isToWrite) {
		this.dbName = dbName;
		this.resultClass = resultClass;
		this.helperClass = helperClass;
		this.isToWrite = isToWrite;
		this.rawQuery = rawQuery;
	}

	public boolean isToWrite() {
		return isToWrite;
	}

	public void setisToWrite(boolean isToWrite) {
		this.isToWrite = isToWrite;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public Class getHelperClass() {
		return helperClass;
	}

	public void setHelperClass(Class helperClass) {
		this.helperClass = helperClass;
	}

	public String getRawQuery() {
		return rawQuery;
	}

	public void setRawQuery(String rawQuery) {
		this.rawQuery = rawQuery;
	}

	/**
	 * Either returns true or throws; it never returns false. Every request needs a non-empty
	 * dbName and rawQuery and a helperClass. A read (isToWrite false) also needs resultClass,
	 * while a write may leave it null.
	 */
	public boolean isRequestOK() throws Exception {
		boolean isOK = !TextUtils.isEmpty(dbName) && helperClass != null && !TextUtils.isEmpty(rawQuery);

        Exception exception = new Exception("Error: QueryEncapsulation is not OK on TransactionAsyncTask!");
        if (!isOK) {
            throw exception;
        }

        if (!isToWrite) {
            if (resultClass == null) {
                throw exception;
            }
        }

		return isOK;
	}

	public Class getResultClass() {
		return resultClass;
	}

	public void setResultClass(Class resultClass) {
		this.resultClass = resultClass;
	}

	public boolean isUseTransaction() {
		return useTransaction;
	}

	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public QueryEncapsulation setUseTransaction(boolean useTransaction) {
		this.useTransaction = useTransaction;
		return this;
	}
}
