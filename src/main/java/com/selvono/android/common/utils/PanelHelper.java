/*
 * A hook called before an input panel opens; its method does nothing.
 */
package com.selvono.android.common.utils;

/**
 * Kept by the input footer for the moment before one of its panels (faces, pictures) opens in
 * place of the keyboard. The footer hides the keyboard itself just before, so nothing else has to
 * be done here.
 */
public class PanelHelper {

	public void beforeShowPanel() {
	}
}
