/* Stand-in for the TypeToken of the Gson copy under com.google.myjson: a subclass names the generic
 * type it stands for (class X extends TypeToken<List<Y>>, or new TypeToken<List<Y>>(){}), and
 * getType() reads it from that subclass's generic superclass, as the served gson's TypeToken does. */
package com.google.myjson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {

	private final Type type;

	protected TypeToken() {
		ParameterizedType superclass = (ParameterizedType) getClass().getGenericSuperclass();
		type = superclass.getActualTypeArguments()[0];
	}

	public final Type getType() {
		return type;
	}
}
