/* Stand-in for the sea_monster resource library's Resource: names a resource by its URI. */
package com.sea_monster.core.resource.model;

import android.net.Uri;

public class Resource {

	private final Uri uri;

	public Resource(Uri uri) {
		this.uri = uri;
	}

	public Uri getUri() {
		return uri;
	}
}
