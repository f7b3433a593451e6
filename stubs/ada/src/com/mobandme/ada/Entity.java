/* Stand-in for the ADA ORM (com.mobandme.ada): a stored row with its ADA key ID and its change status. */
package com.mobandme.ada;

public abstract class Entity {
    public static final int STATUS_NOTHING = 0;
    public static final int STATUS_NEW = 1;
    public static final int STATUS_UPDATED = 2;
    public static final int STATUS_DELETED = 3;

    Long ID;
    int status = STATUS_NEW;

    public Long getID() {
        return ID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
