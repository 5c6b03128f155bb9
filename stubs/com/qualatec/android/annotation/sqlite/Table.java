// Stand-in for the afinal library that the vendor copied into com.qualatec.android (renamed and extended), which no registry serves: only the members this project calls (see README).
package com.qualatec.android.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The table an entity is stored in. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
	String name();
}
