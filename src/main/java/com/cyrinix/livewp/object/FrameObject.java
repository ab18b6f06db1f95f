/*
 * Picks one file from an ordered list of image file names for a given frame index, moving to the
 * next file every interval frames and cycling through the list; an interval of 0 always gives the
 * first file.
 */
package com.cyrinix.livewp.object;

import java.util.ArrayList;

public class FrameObject {
	private ArrayList<String> __bitmaps = null;
	private int __interval = 0;
	
	public FrameObject() {
		__bitmaps = new ArrayList<String>();
		__interval = 0;
	}
	
	public void addBitmap(String fileName) {
		__bitmaps.add(fileName);
	}
	
	public void setInterval(int interval) {
		__interval = interval;
	}

	public String changeFrame(int index) {
		String bitName;
		
		if( __interval == 0 ) {
			bitName = __bitmaps.get(0);
		} else {
			// Example: with interval 4 and three files, index 13 gives 3, which wraps to file 0.
			int i = index / __interval;
			i = i % __bitmaps.size();
			bitName = __bitmaps.get(i);
		}
		
		return bitName;
	}
}
