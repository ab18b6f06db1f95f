/*
 * Names the asset file and the XML element and attribute names that WallpaperResource matches
 * while building the wallpaper's background and animated objects.
 */
package com.cyrinix.livewp.resource;

public class Constants {
	/**
	 * Asset loaded through Application.LoadAssetFile; its root element holds the background and
	 * objects children.
	 */
	public static final String WALLPAPER_RES = "wallpaper.xml";

	public static final String NODE_BACKGROUND = "background";

	public static final String NODE_OBJECTS = "objects";
	public static final String NODE_OBJECT = "object";
	/**
	 * Left, top, width and height are read with Integer.parseInt, so each must be a plain decimal
	 * integer.
	 */
	public static final String ATTR_OBJECT_NAME = "name";
	public static final String ATTR_LEFT = "left";
	public static final String ATTR_TOP = "top";
	public static final String ATTR_WIDTH = "width";
	public static final String ATTR_HEIGHT = "height";

	public static final String NODE_FRAMES = "frames";
	public static final String NODE_FRAME = "frame";
	public static final String ATTR_INTERVAL = "interval";

	public static final String NODE_MOVE = "move";
	public static final String ATTR_RATE = "rate";

	public static final String NODE_ROTATE = "rotate";
	public static final String ATTR_DIRECTION = "direction";
}
