/* Stand-in for the ADA ORM (com.mobandme.ada): a stored field; datatype 1 = boolean (INT 1/0), 2 = int, 6 = text. */
package com.mobandme.ada.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TableField {
    String name();
    int datatype();
}
