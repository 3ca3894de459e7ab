/*
 * Lets a screen ask its host to show or hide the toolbar.
 */
package com.soldelor.android.androidbelkinnetcam;

public interface ToolbarController {
	public void showToolbar();
	public void hideToolbar();
}
