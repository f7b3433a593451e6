/*
 * Ties the Ada database file to the three object sets. Building it opens the database at version 3
 * and fills all three sets with every row of their tables.
 */
package com.alletia.smodnews.db;

import android.content.Context;

import com.mobandme.ada.ObjectContext;
import com.mobandme.ada.exceptions.AdaFrameworkException;

public class DataContext extends ObjectContext {

  static final String DATABASE_FOLDER = "%s/Alletia/smodnews/";
  static final String DATABASE_NAME = "smodnews";
  static final String DATABASE_FILE_EXTENSION = ".db";
  static final int DATABASE_VERSION = 3;
  public CategoriesObjectSet CategoriesSet;
  public NoticiesObjectSet NoticiesSet;
  public CommentsObjectSet CommentsSet;

  public CategoriesObjectSet getCategoriesSet() {
    return CategoriesSet;
  }

  public NoticiesObjectSet getNoticiesSet() {
    return NoticiesSet;
  }


  public CommentsObjectSet getCommentsSet() {
    return CommentsSet;
  }

  public DataContext(Context context, int userId) {

    super(context, getDataBasePath(context, userId), DATABASE_VERSION);

    initializeContext();
  }

  /**
   * The folder part comes from getDataBaseFolder, which returns an empty string. So an id of 7
   * gives "smodnews_7.db".
   */
  private static String getDataBasePath(Context context, int idUser) {

    String databasePath;

    //  Databasename path formed by: FolderName, DATABASE_NAME and User code
    databasePath =
        String.format("%s%s_%s%s", getDataBaseFolder(context), DATABASE_NAME, String.valueOf(idUser), DATABASE_FILE_EXTENSION);

    return databasePath;
  }

  private static String getDataBaseFolder(Context context) {
    String dataBaseFolder = "";
    return dataBaseFolder;
  }

  private void initializeContext() {
    try {
      // Any failure is rethrown unchecked, so construction fails rather than leaving a set field
      // null.
      initializeObjectSets();
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  private void initializeObjectSets() throws AdaFrameworkException {

    // The sets are built before any fill, because each set is constructed against this context.
    CategoriesSet = new CategoriesObjectSet(this);
    NoticiesSet = new NoticiesObjectSet(this);
    CommentsSet = new CommentsObjectSet(this);

    CategoriesSet.fill();
    NoticiesSet.fill();
    CommentsSet.fill();
  }
}
