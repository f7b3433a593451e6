/*
 * Defines the SQLite schema for the model classes and hands out their DAOs. The constructor lists
 * eight model classes as tables and builds one RuntimeExceptionDao per class into table_map.
 * onCreate builds those tables in a new database, onUpgrade drops and rebuilds them, and
 * getModelDao looks up a DAO by its model class.
 */
package com.zentavia.hospitalgranollers.datamanager.database.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Avis;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Enquesta;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Missatges;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_News;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_News_Detall;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Temps_Espera;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita_Pendent;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.alletia.sdatamanager.datamanager.results.BasicWSResult;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DatabaseModelHelper extends OrmLiteSqliteOpenHelper {
	// name of the database file
	private static final String DATABASE_NAME = "hospitalgranollers.db";
	// upgrading drops and recreates all tables
	private static final int DATABASE_VERSION=14;
	
	/**
	 * Filled once in the constructor; afterwards getModelDao only reads it.
	 */
	private ConcurrentHashMap<Class,RuntimeExceptionDao<? extends BasicWSResult, String>> table_map;
	
	/**
	 * Drives table creation, table dropping and the DAO map alike, so a class added here joins all
	 * three.
	 */
	private List<? extends Class<? extends HGBasicWSResult>> table_classes;
	
	public DatabaseModelHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
		table_classes = Arrays.asList(
				Model_Avis.class,
				Model_Missatges.class,
				Model_News.class,
				Model_News_Detall.class,
				Model_Temps_Espera.class,
				Model_Visita.class,
				Model_Visita_Pendent.class,
				Model_Enquesta.class
		);
		table_map=new ConcurrentHashMap<Class,RuntimeExceptionDao<? extends BasicWSResult, String>>();
		
		for (Class clazz : table_classes) {
			table_map.put(clazz, getRuntimeExceptionDao(clazz));
		}
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			Log.i(DatabaseModelHelper.class.getName(), "onCreate");
			createTables(connectionSource);
		} catch (SQLException e) {
			Log.e(DatabaseModelHelper.class.getName(), "Can't create database", e);
			// Rethrown unchecked, because the overridden onCreate cannot declare SQLException.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
		try {
			dropTables(connectionSource);
			createTables(connectionSource);
		} catch (Exception e) {
			Log.e("DBMH", "Error: " + e.getLocalizedMessage(),e);
		}
	}
	
    public void createTables(ConnectionSource connectionSource) throws SQLException {
    	for (Class<? extends HGBasicWSResult> clazz : table_classes) {
    		// createTable, unlike createTableIfNotExists, fails with SQLException if the table
    		// already exists.
    		TableUtils.createTable(connectionSource, clazz);
		}
    }

    public void dropTables(ConnectionSource connectionSource) throws SQLException {
    	for (Class<? extends HGBasicWSResult> clazz : table_classes) {
    		// ignoreErrors is true, so a missing table does not stop the remaining drops.
    		TableUtils.dropTable(connectionSource,clazz,true);
		}
    }
    
	@SuppressWarnings("unchecked")
    public <D extends RuntimeExceptionDao<?, ?>> D getModelDao(
			Class<? extends BasicWSResult> modelClass) {
		
		// The unchecked cast yields whatever DAO type the caller assigns. A class outside
		// table_classes gives null, which shows up as a NullPointerException on first use.
		return (D) table_map.get(modelClass);
	}
}
