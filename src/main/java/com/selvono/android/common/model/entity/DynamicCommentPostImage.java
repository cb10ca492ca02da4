/*
 * Adds no fields to DynamicImage; its own serialVersionUID keeps its serialized form separate from
 * that of its parent.
 */
package com.selvono.android.common.model.entity;

/**
 * An uploaded image as a post or a comment sends it (JSON ImageUrl, ImageWidth, ImageHeight).
 */
public class DynamicCommentPostImage extends DynamicImage {
	private static final long serialVersionUID = 1L;
}
