/*
 * Wraps one named private preferences file, opened on each call through the application context
 * from AppContext. Values are stored two ways. putValue and getValue handle primitive types, while
 * put and get store any object as a Base64 string of its Java serialization. A key should be read
 * back the same way it was written.
 */
package com.selvono.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.selvono.android.common.model.AppContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PrefsStore {
	public String name;
	public PrefsStore(String name){
		this.name = name;
	}
	public void clear() {
		Context ctx = AppContext.getInstance().getContext();
		SharedPreferences settings = ctx.getSharedPreferences(this.name, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();

		editor.clear();

		editor.commit();
	}

	// typeCode: 0 String, 1 int, 2 boolean, 3 float
	public <T> T getValue(String key, int typeCode) {
		Context ctx = AppContext.getInstance().getContext();
		SharedPreferences settings = ctx.getSharedPreferences(this.name, Context.MODE_PRIVATE);
		Object defaultValue = null;
		// An unknown typeCode leaves the result null. The cast to T is unchecked, so asking for
		// the wrong T fails with ClassCastException where the caller uses the value.
		switch (typeCode) {
		case 0:
			defaultValue = settings.getString(key, "");
			break;
		case 1:
			defaultValue = Integer.valueOf(settings.getInt(key, 0));
			break;
		case 2:
			defaultValue = Boolean.valueOf(settings.getBoolean(key, false));
			break;
		case 3:
			defaultValue = Float.valueOf(settings.getFloat(key, 0.0F));
			break;
		}

		return (T) (defaultValue);
	}

	public void putValue(String key, Object value) {
		// A null key or value is ignored silently, and nothing is written.
		if ((key == null) || (value == null)) {
			return;
		}

		Context ctx = AppContext.getInstance().getContext();
		SharedPreferences settings = ctx.getSharedPreferences(this.name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Types other than Integer, Long, Boolean, String and Float match no branch, so the commit
		// that follows writes nothing. Longs can be stored here, but getValue has no type code to
		// read them back.
		if ((value instanceof Integer))
			editor.putInt(key, Integer.parseInt(value.toString()));
		else if ((value instanceof Long))
			editor.putLong(key, Long.parseLong(value.toString()));
		else if ((value instanceof Boolean))
			editor.putBoolean(key, Boolean.parseBoolean(value.toString()));
		else if ((value instanceof String))
			editor.putString(key, value.toString());
		else if ((value instanceof Float))
			editor.putFloat(key, Float.parseFloat(value.toString()));

		editor.commit();
	}

	public void put(String key, Object value) {
		Context ctx = AppContext.getInstance().getContext();
		SharedPreferences settings = ctx.getSharedPreferences(this.name, Context.MODE_PRIVATE);

		ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
		try {
			// The value must be Serializable. Otherwise the IOException is printed and nothing is
			// stored under the key.
			new ObjectOutputStream(arrayOutputStream).writeObject(value);
			byte[] objectByte = arrayOutputStream.toByteArray();
			String string = new String(Base64.encode(objectByte, Base64.DEFAULT));
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(key, string);
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public <T> T get(String key) {
		Context ctx = AppContext.getInstance().getContext();
		SharedPreferences settings = ctx.getSharedPreferences(this.name, Context.MODE_PRIVATE);

		// Returns null when the key is absent or its content cannot be deserialized.
		return decodeObject(settings, key);
	}

	/**
	 * The value stored with put, or defaultValue when there is none.
	 */
	public Object get(String key, Object defaultValue) {
		Object value = get(key);
		// A stored object is returned as is; only a null result from get falls back to
		// defaultValue.
		return value != null ? value : defaultValue;
	}

	public <T> T decodeObject(SharedPreferences settings, String key) {
		String stringValue = settings.getString(key, "");
		Object result = null;
		// Only a found string is decoded; a decoding or deserializing failure is printed and
		// leaves the result null.
		if (stringValue != "") {
			byte[] resultByte = Base64.decode(stringValue.getBytes(),
					Base64.DEFAULT);
			ByteArrayInputStream byte_in = new ByteArrayInputStream(resultByte);
			try {
				result = new ObjectInputStream(byte_in).readObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return (T) result;
	}
}
