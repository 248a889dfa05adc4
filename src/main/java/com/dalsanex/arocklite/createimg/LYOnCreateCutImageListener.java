/*
 * Receives the final image path and, before a crop, its target path.
 */
package com.dalsanex.arocklite.createimg;

public interface LYOnCreateCutImageListener {
	
	
	public void getImagePath(String imgPath);
	
	public void getImagePathBeforeCut(String imgPath);
}
