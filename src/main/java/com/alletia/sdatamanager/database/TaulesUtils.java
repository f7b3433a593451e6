package com.alletia.sdatamanager.database;

/**
 * The SQL of a database: its CREATE TABLE and CREATE INDEX statements and its table names.
 */
public interface TaulesUtils {
    /**
     * Each element is one SQL statement.
     */
    Iterable<String> getCreates();

    Iterable<String> getIndexes();

    /**
     * Table names only, apart from the CREATE statements.
     */
    Iterable<String> getTaules();
}
