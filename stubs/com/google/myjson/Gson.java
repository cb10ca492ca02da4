/* Stand-in for the Gson copy that the app carried under the package com.google.myjson: a thin class
 * that hands each call on to the served com.google.code.gson:gson. */
package com.google.myjson;

import java.lang.reflect.Type;

public class Gson {

	private final com.google.gson.Gson gson = new com.google.gson.Gson();

	public <T> T fromJson(String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}

	public <T> T fromJson(String json, Type typeOfT) {
		return gson.fromJson(json, typeOfT);
	}

	public String toJson(Object src) {
		return gson.toJson(src);
	}
}
