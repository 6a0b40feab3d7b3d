/*
 * Gallery subclass with only the XML constructor, so that a layout can name it. It adds no
 * behaviour of its own.
 */
package com.talritia.ggg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The lobby's room carousel (main_gallery in activity_main).
 */
@SuppressWarnings("deprecation")
public class CustomGallery extends Gallery {

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
