// Stand-in for SmartTable's column annotation (com.bin.david.form.annotation.SmartColumn), which is
// not served from a registry: a bean field shown as a column, ordered by id.
package com.bin.david.form.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SmartColumn {
    String name();

    int id();
}
