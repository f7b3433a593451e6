/*
 * Carries the outcome of a database operation: a status string compared case-insensitively against
 * OK, a message, and an optional list of models. Callers read rows through getDbResult or
 * getFirst, which cast unchecked to whatever type the caller assigns them to.
 */
package com.alletia.sdatamanager.database.results;

import com.alletia.sdatamanager.database.models.BasicModel;

import java.util.List;

public class BasicDBResult {

	public static final String OK = "OK";
	public static final String KO = "KO";
	public static final String error_timeout = "timeout";
	public static final String LOG_TAG = "BasicDBResult";

	private String result;
	private String strMsg;
	public List<BasicModel> dbResult;

	public BasicDBResult() {
		setStrMsg("");
		setResult(OK);
		dbResult = null;
	}

	/**
	 * Unlike the no-argument constructor, this one leaves dbResult null, so getCount returns 0 and
	 * getFirst returns null until setDbResult is called.
	 */
	public BasicDBResult(String result, String strMsg) {
		this.result = result;
		this.strMsg = strMsg;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getStrMsg() {
		return strMsg;
	}

	public void setStrMsg(String strMsg) {
		this.strMsg = strMsg;
	}

	public <T> T getDbResult() {
		return (T) dbResult;
	}

	/**
	 * Returns element 0, or null when the list is null or empty; a mismatched target type fails at
	 * the caller's assignment.
	 */
	public <T> T getFirst(){
		if (dbResult!=null && dbResult.size()>=1) {
			return (T) dbResult.get(0);
		}
		else {
			return null;
		}
	}

	public void setDbResult(List<BasicModel> dbResult) {
		this.dbResult = dbResult;
	}

	@Override
	public String toString() {
		return "BasicDBResult{" +
				"dbResult=" + dbResult +
				", result='" + result + '\'' +
				", strMsg='" + strMsg + '\'' +
				'}';
	}

	public boolean isOK(){
		return result.equalsIgnoreCase(BasicDBResult.OK);
	}

	public int getCount() {
		if (dbResult == null) {
			return 0;
		}
		return dbResult.size();
	}

}
