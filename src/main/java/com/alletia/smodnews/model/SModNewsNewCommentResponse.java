/*
 * Pairs a comment list with a total count; the constructor starts the list empty and leaves
 * intTotal at 0, and the two are set independently, so the total need not equal the list size.
 */
package com.alletia.smodnews.model;

import java.util.ArrayList;

public class SModNewsNewCommentResponse {
    public int intTotal;
    public ArrayList<SModNewsNewComment> arrayComments;

    public int getIntTotal() {
        return intTotal;
    }

    public void setIntTotal(int intTotal) {
        this.intTotal = intTotal;
    }

    public ArrayList<SModNewsNewComment> getArrayComments() {
        return arrayComments;
    }

    public void setArrayComments(ArrayList<SModNewsNewComment> arrayComments) {
        this.arrayComments = arrayComments;
    }

    public SModNewsNewCommentResponse(){
        this.arrayComments = new ArrayList<SModNewsNewComment>();
    }
}
