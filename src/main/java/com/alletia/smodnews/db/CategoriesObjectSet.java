/*
 * Keeps the category table in step with incoming data through an Ada ObjectSet. Lookups by id scan
 * the entities already held in this set, and each write method saves the whole set afterwards.
 * Queries that filter by parent load into a separate set, while the list, paging and delete
 * methods refill this set itself. Framework errors are printed rather than passed to callers.
 */
package com.alletia.smodnews.db;

import com.mobandme.ada.ObjectContext;
import com.mobandme.ada.ObjectSet;
import com.mobandme.ada.exceptions.AdaFrameworkException;
import com.alletia.smodnews.model.SModNewsCategoria;

import java.util.ArrayList;

public class CategoriesObjectSet extends ObjectSet<SModNewsCategoria> {

  ObjectContext mContext;

  public CategoriesObjectSet(ObjectContext context) throws AdaFrameworkException {
    super(SModNewsCategoria.class, context);
    mContext = context;
  }

  /**
   * Works as an upsert. With ids 1 and 2 held and input ids 2 and 5, entity 2 is changed in place
   * through modificar and entity 5 is added. One save at the end writes both.
   */
  public void updateWithCategories(ArrayList<SModNewsCategoria> categories) {

    SModNewsCategoria tempCategory;

    for (SModNewsCategoria category : categories) {

      tempCategory = getCategoriaById(category.getIntIdCategoria());

      if (tempCategory != null) {
        tempCategory.modificar(category);
      } else {
        this.add(category);
      }
    }

    try {
      this.save();
    } catch (AdaFrameworkException e) {
      e.printStackTrace();
    }
  }

  /**
   * Scans only the entities currently loaded in this set, with no database query. Returns the
   * first match, or null when none is found.
   */
  public SModNewsCategoria getCategoriaById(int idCategoria) {

    for (SModNewsCategoria category : this) {
      if (category.getIntIdCategoria() == idCategoria)
        return category;
    }

    return null;
  }

  /**
   * A fresh set is filled, so this set's contents stay as they were. If loading fails, the empty
   * list is returned.
   */
  public ArrayList<SModNewsCategoria> getCategoriesByIdParent(int idParent) {

    ArrayList<SModNewsCategoria> arCategories = new ArrayList<SModNewsCategoria>();
    try {
      CategoriesObjectSet categoriesOS = new CategoriesObjectSet(mContext);
      categoriesOS.fill("intIdParent = ?",
          new String[]{String.valueOf(idParent)}, "intIdCategoria");
      for (int i = 0; i < categoriesOS.size(); i++) {
        arCategories.add(categoriesOS.get(i));
      }
    } catch (AdaFrameworkException afe) {
      afe.printStackTrace();
    }

    return arCategories;
  }

  /**
   * Adds without looking for an existing entity with the same id. updateCategoria does the check.
   */
  public void saveNewCategoria(SModNewsCategoria categoria) {

    this.add(categoria);

    try {
      this.save();
    } catch (AdaFrameworkException e) {
      e.printStackTrace();
    }
  }

  public void updateCategoria(SModNewsCategoria category) {

    SModNewsCategoria tempCategory = getCategoriaById(category.getIntIdCategoria());

    if (tempCategory != null) {
      tempCategory.modificar(category);
    } else {
      this.add(category);
    }

    try {
      this.save();
    } catch (AdaFrameworkException e) {
      e.printStackTrace();
    }
  }

  /**
   * Refills this set in DEFAULT_ORDER and then copies it out. If the fill fails, the list holds
   * whatever the set contained before.
   */
  public ArrayList<SModNewsCategoria> getAllCategoriesFromBDD() {
    ArrayList<SModNewsCategoria> arCategories = new ArrayList<SModNewsCategoria>();

    try {
      fill(SModNewsCategoria.DEFAULT_ORDER);
    } catch (AdaFrameworkException e) {
      e.printStackTrace();
    }

    for (int i = 0; i < size(); i++) {
      arCategories.add(get(i));
    }
    return arCategories;
  }

  /**
   * Reloads the whole table first, so the match is found even when the set was only partly filled.
   * Any exception is caught with no output, so the caller gets no sign of failure.
   */
  public void deleteCategoria(SModNewsCategoria categoria) {

    try {
      this.fill();
      for (int i = 0; i < this.size(); i++) {
        if (this.get(i).getIntIdCategoria() == categoria.getIntIdCategoria()) {
          // 3 marks the entity as deleted
          this.get(i).setStatus(3);
        }
      }
      this.save();
    } catch (Exception e) {
    }
  }

  /**
   * Pages start at 0, so page 2 with size 20 skips 40 rows. This set's contents are replaced by
   * the page.
   */
  public ArrayList<SModNewsCategoria> getPagedCategoriesFromBDD(int page, int pageSize) {
    ArrayList<SModNewsCategoria> arCategories = new ArrayList<SModNewsCategoria>();

    try {
      fill(SModNewsCategoria.DEFAULT_ORDER, page * pageSize, pageSize);
    } catch (AdaFrameworkException e) {
      e.printStackTrace();
    }

    for (int i = 0; i < size(); i++) {
      arCategories.add(get(i));
    }
    return arCategories;
  }

  /**
   * Acts on the entities this set currently holds and then saves.
   */
  public void deleteAllCategories() {
    try {
      removeAll();
      this.save();
    } catch (AdaFrameworkException e) {
      e.printStackTrace();
    }
  }
}
