/*
 * Stores and queries news items through an Ada ObjectSet. Id lookups and updates work on the
 * entities held in this set, and each write saves the whole set. Filtered and paged queries load
 * into a fresh set so this one keeps its contents, while getAllNoticiesFromBDD and the delete
 * methods refill this set. Favourite state is kept in the isPreferit field, which the favourite
 * queries filter on.
 */
package com.alletia.smodnews.db;

import com.mobandme.ada.ObjectContext;
import com.mobandme.ada.ObjectSet;
import com.mobandme.ada.exceptions.AdaFrameworkException;
import com.alletia.smodnews.model.SModNewsNoticia;

import java.util.ArrayList;
import java.util.List;

public class NoticiesObjectSet extends ObjectSet<SModNewsNoticia> {

  private ObjectContext mContext;

  public NoticiesObjectSet(ObjectContext context) throws AdaFrameworkException {
    super(SModNewsNoticia.class, context);
    mContext = context;
  }

  /**
   * Works as an upsert for each item: an existing entity is changed through modificar, a new one
   * is added, and one save follows the loop.
   */
  public void updateWithNoticies(List<SModNewsNoticia> noticies) {

    SModNewsNoticia tempNoticia;

    for (SModNewsNoticia noticia : noticies) {

      tempNoticia = getNoticiaById(noticia.getIntIdNoticia());

      if (tempNoticia != null) {
        tempNoticia.modificar(noticia);
      } else {
        this.add(noticia);
      }
    }

    try {
      this.save();
    } catch (AdaFrameworkException e) {
      e.printStackTrace();
    }
  }

  /**
   * A found entity is changed through modificarDetailsNoticia rather than modificar. A missing one
   * is added whole.
   */
  public void updateDetailsNoticia(SModNewsNoticia noticia) {

    SModNewsNoticia tempNoticia;

    tempNoticia = getNoticiaById(noticia.getIntIdNoticia());

    if (tempNoticia != null) {
      tempNoticia.modificarDetailsNoticia(noticia);
    } else {
      this.add(noticia);
    }

    try {
      this.save();
    } catch (AdaFrameworkException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns true only when the item is found and the save succeeds. A missing id returns false
   * without saving.
   */
  public boolean updatePreferitState(int id, boolean pressedState) {
    SModNewsNoticia tempNoticia;

    tempNoticia = getNoticiaById(id);

    if (tempNoticia != null) {
      tempNoticia.setPreferit(pressedState);
      try {
        this.save();
        return true;
      } catch (AdaFrameworkException e) {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Only the id of the argument is used. Returns the stored entity after the toggle, or null when
   * it is not found or the save fails.
   */
  public SModNewsNoticia updatePreferitState(SModNewsNoticia noticia) {
    SModNewsNoticia tempNoticia;

    tempNoticia = getNoticiaById(noticia.getIntIdNoticia());

    if (tempNoticia != null) {
      tempNoticia.setPreferit(!tempNoticia.isPreferit()); //Negates the current value, so this function will trigger the preferit change, not only forcing it.

      try {
        this.save();
        return tempNoticia;
      } catch (AdaFrameworkException e) {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * Linear scan of the loaded entities. Returns null when no item has that id.
   */
  public SModNewsNoticia getNoticiaById(int idNoticia) {

    for (SModNewsNoticia noticia : this) {
      if (noticia.getIntIdNoticia() == idNoticia)
        return noticia;
    }

    return null;
  }

  /**
   * Ordered by intOrder and loaded into a separate set.
   */
  public ArrayList<SModNewsNoticia> getNoticiesByIdCategoria(int idCategoria) {

    ArrayList<SModNewsNoticia> arNoticies = new ArrayList<SModNewsNoticia>();
    try {
      NoticiesObjectSet noticiesOS = new NoticiesObjectSet(mContext);
      noticiesOS.fill("intIdCategoria = ?",
          new String[]{String.valueOf(idCategoria)}, "intOrder");
      for (int i = 0; i < noticiesOS.size(); i++) {
        arNoticies.add(noticiesOS.get(i));
      }
    } catch (AdaFrameworkException afe) {
      afe.printStackTrace();
    }

    return arNoticies;
  }

  /**
   * Matches rows whose isPreferit column equals "1", ordered by id.
   */
  public ArrayList<SModNewsNoticia> getNoticiesPreferides() {

    ArrayList<SModNewsNoticia> arNoticies = new ArrayList<SModNewsNoticia>();
    try {
      NoticiesObjectSet noticiesOS = new NoticiesObjectSet(mContext);
      noticiesOS.fill("isPreferit = ?",
          new String[]{"1"}, "intIdNoticia");
      for (int i = 0; i < noticiesOS.size(); i++) {
        arNoticies.add(noticiesOS.get(i));
      }
    } catch (AdaFrameworkException afe) {
      afe.printStackTrace();
    }

    return arNoticies;
  }

  /**
   * Same query as getNoticiesPreferides, but returns only the ids.
   */
  public ArrayList<Integer> getIdsNoticiesPreferides() {

    ArrayList<Integer> arNoticies = new ArrayList<Integer>();
    try {
      NoticiesObjectSet noticiesOS = new NoticiesObjectSet(mContext);
      noticiesOS.fill("isPreferit = ?",
          new String[]{"1"}, "intIdNoticia");
      for (int i = 0; i < noticiesOS.size(); i++) {
        arNoticies.add(noticiesOS.get(i).getIntIdNoticia());
      }
    } catch (AdaFrameworkException afe) {
      afe.printStackTrace();
    }

    return arNoticies;
  }

  /**
   * Adds without an id check. updateNoticia does the lookup first.
   */
  public void saveNewNoticia(SModNewsNoticia noticia) {
    try {
      this.add(noticia);
      this.save();
    } catch (AdaFrameworkException e) {
      e.printStackTrace();
    }
  }

  public void updateNoticia(SModNewsNoticia noticia) {

    SModNewsNoticia tempNoticia = getNoticiaById(noticia.getIntIdNoticia());

    if (tempNoticia != null) {
      tempNoticia.modificar(noticia);
    } else {
      this.add(noticia);
    }

    try {
      this.save();
    } catch (AdaFrameworkException e) {
      e.printStackTrace();
    }
  }

  /**
   * Refills this set. If the fill fails, the list holds the set's previous contents.
   */
  public ArrayList<SModNewsNoticia> getAllNoticiesFromBDD() {
    ArrayList<SModNewsNoticia> arNoticies = new ArrayList<SModNewsNoticia>();

    try {
      fill(SModNewsNoticia.DEFAULT_ORDER);
    } catch (AdaFrameworkException e) {
      e.printStackTrace();
    }

    for (int i = 0; i < size(); i++) {
      arNoticies.add(get(i));
    }
    return arNoticies;
  }

  /**
   * The list holds the same entity objects as this set, so marking them and then saving this set
   * writes the change. Favourites are left untouched.
   */
  public void deleteAllNoticiesExceptFavourites() {
    try {
      ArrayList<SModNewsNoticia> allNoticies = getAllNoticiesFromBDD();

      for (int i = 0; i < allNoticies.size(); i++) {
        if (!allNoticies.get(i).isPreferit()) {
          // 3 marks the entity as deleted
          allNoticies.get(i).setStatus(3);
        }
      }
      this.save();
    } catch (AdaFrameworkException e) {
      e.printStackTrace();
    }
  }

  /**
   * Reloads the full table so the id can be matched. Status 3 is set on every matching entity, and
   * exceptions are caught with no output.
   */
  public void deleteNoticia(SModNewsNoticia noticia) {

    try {
      this.fill();
      for (int i = 0; i < this.size(); i++) {
        if (this.get(i).getIntIdNoticia() == noticia.getIntIdNoticia()) {
          this.get(i).setStatus(3);
        }
      }
      this.save();
    } catch (Exception e) {
    }
  }

  public ArrayList<SModNewsNoticia> getPagedNoticiesFromBDD(int page, int pageSize) {
    ArrayList<SModNewsNoticia> arNoticies = new ArrayList<SModNewsNoticia>();

    try {
      // Pages start at 0: page 1 with size 10 skips 10 rows. A separate set keeps this one's
      // contents intact.
      NoticiesObjectSet noticiesOS = new NoticiesObjectSet(mContext);
      noticiesOS.fill(SModNewsNoticia.DEFAULT_ORDER, page * pageSize, pageSize);
      for (int i = 0; i < noticiesOS.size(); i++) {
        arNoticies.add(noticiesOS.get(i));
      }
    } catch (AdaFrameworkException e) {
      e.printStackTrace();
    }

    return arNoticies;
  }

  public void deleteAllNoticies() {
    try {
      removeAll();
      this.save();
    } catch (AdaFrameworkException e) {
      e.printStackTrace();
    }
  }

  /**
   * Deletes through a separate filtered set, then refills this set in DEFAULT_ORDER so it no
   * longer holds the removed items.
   */
  public void deleteNoticiesByIdCategoria(int idCategoria) {
    try {
      NoticiesObjectSet noticiesOS = new NoticiesObjectSet(mContext);
      noticiesOS.fill("intIdCategoria = ?",
          new String[]{String.valueOf(idCategoria)}, "intIdNoticia");
      noticiesOS.removeAll();
      noticiesOS.save();
      this.fill(SModNewsNoticia.DEFAULT_ORDER);
    } catch (AdaFrameworkException afe) {
      afe.printStackTrace();
    }
  }
}
