/*
 * Hands out one shared DataContext, created on first use and kept in a static map.
 */
package com.alletia.smodnews.db;

import android.content.Context;

import java.util.HashMap;

public class DataBase {

  private static HashMap<Integer, DataContext> hashContextsBdd;

  /**
   * The map is always keyed by the fixed 12345, so the first call builds the context and every
   * later call returns it, ignoring its own Context.
   */
  public static DataContext Current(Context context) {

    if (hashContextsBdd == null) {
      hashContextsBdd = new HashMap<Integer, DataContext>();
    }

    if (hashContextsBdd.containsKey(12345)) {
      return hashContextsBdd.get(12345);
    }

    DataContext dataContext = getDataContext(context, 12345);

    hashContextsBdd.put(12345, dataContext);

    return dataContext;
  }

  public static DataContext getDataContext(Context context, int idUsuario) {
    return new DataContext(context, idUsuario);
  }

}
