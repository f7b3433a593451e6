package com.zentavia.hospitalgranollers.datamanager.database.results;

/**
 * Outcome of one database operation: "OK" or "KO", a message, and the object read, if any.
 */
public class BasicDBResult {
	/**
	 * A result built with no arguments reads as "OK" with an empty message until set otherwise.
	 */
	private String strResult = "OK";
	private String strMsg = "";
	/**
	 * Stays null when the operation read nothing.
	 */
	private Object resultObject;

	public BasicDBResult() {
	}

	public BasicDBResult(String strResult, String strMsg) {
		this.strResult = strResult;
		this.strMsg = strMsg;
	}

	public String getStrResult() {
		return strResult;
	}

	public void setStrResult(String strResult) {
		this.strResult = strResult;
	}

	public String getStrMsg() {
		return strMsg;
	}

	public void setStrMsg(String strMsg) {
		this.strMsg = strMsg;
	}

	public Object getResultObject() {
		return resultObject;
	}

	public void setResultObject(Object resultObject) {
		this.resultObject = resultObject;
	}
}
