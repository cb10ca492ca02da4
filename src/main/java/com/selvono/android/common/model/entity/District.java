/*
 * An empty Serializable type with a fixed serialVersionUID; it holds no data.
 */
package com.selvono.android.common.model.entity;

import java.io.Serializable;

public class District implements Serializable {
	private static final long serialVersionUID = 1L;

}
