/*
 * Receives the paths of album images re-saved into the save folder.
 */
package com.dalsanex.arocklite.createimg;

import java.util.List;

public interface LYOnCreateMultiselectImageListener {
	
	public void getLocalImages(List<String> files);
}
