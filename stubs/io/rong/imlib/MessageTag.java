/* Stand-in for the RongCloud IM SDK's MessageTag annotation: names a message type on the wire. */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {

	/** Type name; the receiving side decodes with the class registered under it. */
	String value();

	int flag();
}
