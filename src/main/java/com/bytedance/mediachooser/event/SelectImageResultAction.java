/*
 * Carries a list of image URI strings, keeping and returning the same list reference it was given.
 */
package com.bytedance.mediachooser.event;

import java.util.ArrayList;

public class SelectImageResultAction {

	private ArrayList<String> mImageUris;

	public SelectImageResultAction(ArrayList<String> imageUris) {
		mImageUris = imageUris;
	}

	public ArrayList<String> getImageUris() {
		return mImageUris;
	}

}
