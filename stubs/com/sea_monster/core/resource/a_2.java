/*
 * Stand-in for the sea_monster resource library's resource manager (obfuscated name a_2): a() gives
 * the shared manager, d() loads a resource as a Drawable. Only local files are read; no network.
 */
package com.sea_monster.core.resource;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.sea_monster.core.resource.model.Resource;

public class a_2 {

	private static final a_2 instance = new a_2();

	public static a_2 a() {
		return instance;
	}

	/** Returns null when the resource is not a readable local image file. */
	public Drawable d(Resource resource) {
		Uri uri = resource.getUri();
		if (uri.getScheme() != null && !"file".equals(uri.getScheme())) {
			return null;
		}
		return Drawable.createFromPath(uri.getPath());
	}
}
