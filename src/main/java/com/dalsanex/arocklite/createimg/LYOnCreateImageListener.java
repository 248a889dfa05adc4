/*
 * Receives the saved path of a cropped or directly captured photo.
 */
package com.dalsanex.arocklite.createimg;

public interface LYOnCreateImageListener {


	public void getImgePath(String imgPath);
}
