/* Stand-in for the ADA ORM (com.mobandme.ada): its checked exception. */
package com.mobandme.ada.exceptions;

public class AdaFrameworkException extends Exception {
    public AdaFrameworkException(Throwable cause) {
        super(cause);
    }
}
