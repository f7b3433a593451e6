/*
 * Reads and removes news-item comments through an Ada ObjectSet keyed by the item's id. Lookup
 * fills a separate set, while removal acts on the comments already loaded here and then saves.
 */
package com.alletia.smodnews.db;

import com.mobandme.ada.ObjectContext;
import com.mobandme.ada.ObjectSet;
import com.mobandme.ada.exceptions.AdaFrameworkException;
import com.alletia.smodnews.model.SModNewsNewComment;

import java.util.ArrayList;

public class CommentsObjectSet extends ObjectSet<SModNewsNewComment> {

  ObjectContext mContext;

  public CommentsObjectSet(ObjectContext context) throws AdaFrameworkException {
    super(SModNewsNewComment.class, context);
    mContext = context;
  }

  /**
   * Results come from a fresh set ordered by formattedPubDate. On a framework error the list is
   * returned empty.
   */
  public ArrayList<SModNewsNewComment> getCommentsByIdNew(int idNew) {

    ArrayList<SModNewsNewComment> arComments = new ArrayList<SModNewsNewComment>();
    try {
      CommentsObjectSet commentsOS = new CommentsObjectSet(mContext);
      commentsOS.fill("intIdNoticia = ?",
          new String[]{String.valueOf(idNew)}, "formattedPubDate");
      for (int i = 0; i < commentsOS.size(); i++) {
        arComments.add(commentsOS.get(i));
      }
    } catch (AdaFrameworkException afe) {
      afe.printStackTrace();
    }

    return arComments;
  }

  /**
   * Only comments already loaded in this set are checked. The database is not re-queried first.
   */
  public void removeCommentsByIdNew(int idNew) {
    try {
      for (SModNewsNewComment comment : this) {
        if (comment.getIntIdNoticia() == idNew) {
          this.remove(comment);
        }
      }
      this.save();
    } catch (AdaFrameworkException e) {
      e.printStackTrace();
    }
  }

  public void deleteAllComments() {
    try {
      removeAll();
      this.save();
    } catch (AdaFrameworkException e) {
      e.printStackTrace();
    }
  }
}
