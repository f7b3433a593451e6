package com.alletia.sdatamanager.database.models;

import com.alletia.sdatamanager.webservices.results.BasicWSResult;

/**
 * Base of the rows read from the database; subclasses read one row through a public (Cursor)
 * constructor. Being a BasicWSResult, the same classes also carry web service results.
 */
public class BasicModel extends BasicWSResult {
}
