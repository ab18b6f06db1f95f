/*
 * Parses the wallpaper XML asset into a DOM tree and copies it into a WallpaperPaint: background
 * text first, then one WallpaperObject per object element with its position, size, frame bitmaps
 * and move and rotate settings. All work happens in the static init call, which uses getAttribute
 * and getNodeValue to pull strings out of nodes and Integer.parseInt to turn them into numbers.
 * Exceptions are printed rather than thrown, so the caller gets no signal when loading stops
 * partway.
 */
package com.cyrinix.livewp.resource;

import android.util.Log;

import com.cyrinix.livewp.main.WallpaperPaint;
import com.cyrinix.livewp.object.WallpaperObject;
import com.cyrinix.livewp.util.Application;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WallpaperResource {
	public static void init(final WallpaperPaint wallpaper) {
		DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder dombuilder = domfac.newDocumentBuilder();
			Document doc;
			// try-with-resources closes the asset stream once parsing ends, even when parse
			// throws.
			try (InputStream is = Application.LoadAssetFile(Constants.WALLPAPER_RES)) {
				doc = dombuilder.parse(is);
			}

			Element root = doc.getDocumentElement();
			NodeList configs = root.getChildNodes();
			if (configs == null || configs.getLength() == 0) {
				return;
			}

			Node config = null;
			// Names are compared without case. The scan stops at the first objects node, so only
			// background elements that come before it reach setBackground, in document order.
			for (int count = 0; count < configs.getLength(); count++) {
				Node object = configs.item(count);
				if (object.getNodeName().equalsIgnoreCase(
						Constants.NODE_BACKGROUND)) {
					String sBackground = getNodeValue(object);
					Log.i(null, "background:" + sBackground);
					wallpaper.setBackground(sBackground);
				}

				if (object.getNodeName().equalsIgnoreCase(
						Constants.NODE_OBJECTS)) {
					config = object;
					Log.i(null, "get config.");
					break;
				}
			}

			// Only children named object produce a WallpaperObject; whitespace text nodes and
			// other children are skipped.
			for (Node object = config.getFirstChild(); object != null; object = object
					.getNextSibling()) {
				if (!object.getNodeName().equalsIgnoreCase(
						Constants.NODE_OBJECT)) {
					continue;
				}

				WallpaperObject wpObject = new WallpaperObject();
				// The object is registered before its attributes are parsed, so a failure below
				// leaves it on the wallpaper holding only the fields set so far.
				wallpaper.addObject(wpObject);

				// Standard object.
				String sName = getAttribute(object, Constants.ATTR_OBJECT_NAME);
				String sPointX = getAttribute(object, Constants.ATTR_LEFT);
				String sPointY = getAttribute(object, Constants.ATTR_TOP);
				String sWidth = getAttribute(object, Constants.ATTR_WIDTH);
				String sHeight = getAttribute(object, Constants.ATTR_HEIGHT);

				wpObject.setName(sName);
				// For example left="10" top="20" becomes setPoint(10, 20).
				wpObject.setPoint(Integer.parseInt(sPointX),
						Integer.parseInt(sPointY));
				wpObject.setWidth(Integer.parseInt(sWidth));
				wpObject.setHeight(Integer.parseInt(sHeight));

				// The frames, move and rotate checks are independent, so a child element appearing
				// twice applies its values twice, in order.
				for (Node attribute = object.getFirstChild(); attribute != null; attribute = attribute
						.getNextSibling()) {
					if (attribute.getNodeName().equalsIgnoreCase(
							Constants.NODE_FRAMES)) {
						String sInterval = getAttribute(attribute,
								Constants.ATTR_INTERVAL);
						Log.i(null, "frame interval:" + sInterval);
						wpObject.frameObject().setInterval(
								Integer.parseInt(sInterval));

						// This inner catch confines a failure while adding frames to this frames
						// element, so the object's later move and rotate children are still read.
						try {
							for (Node frame = attribute.getFirstChild(); frame != null; frame = frame
									.getNextSibling()) {
								if (frame.getNodeName().equalsIgnoreCase(
										Constants.NODE_FRAME)) {
									String sBitmap = getNodeValue(frame);
									Log.i(null, "frame:" + sBitmap);
									wpObject.frameObject().addBitmap(sBitmap);
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

					if (attribute.getNodeName().equalsIgnoreCase(
							Constants.NODE_MOVE)) {
						String sInterval = getAttribute(attribute,
								Constants.ATTR_INTERVAL);
						String sRate = getAttribute(attribute, Constants.ATTR_RATE);

						Log.i(null, "move interval:" + sInterval);
						Log.i(null, "move rate:" + sRate);
						wpObject.moveObject().setInterval(
								Integer.parseInt(sInterval));
						// For example <move interval="50" rate="2"/> sets interval 50 and rate 2.
						wpObject.moveObject().setRate(Integer.parseInt(sRate));
					}
					
					if (attribute.getNodeName().equalsIgnoreCase(
							Constants.NODE_ROTATE)) {
						String sInterval = getAttribute(attribute,
								Constants.ATTR_INTERVAL);
						String sRate = getAttribute(attribute, Constants.ATTR_RATE);
						String sDirection = getAttribute(attribute, Constants.ATTR_DIRECTION);

						Log.i(null, "rotate interval:" + sInterval);
						Log.i(null, "rotate rate:" + sRate);
						Log.i(null, "rotate direction:" + sDirection);
						wpObject.rotateObject().setInterval(
								Integer.parseInt(sInterval));
						wpObject.rotateObject().setRate(Integer.parseInt(sRate));
						// Direction is parsed as an integer like interval and rate.
						wpObject.rotateObject().setDirection(
								Integer.parseInt(sDirection));
					}
				}
			}
		} catch (Exception ex) {
			// Any failure outside the frame loop ends loading at that point; objects already added
			// remain on the wallpaper.
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the first child whose value is not blank, such as the text of a frame element,
	 * skipping whitespace-only nodes; the value comes back untrimmed, and the empty string is
	 * returned when no child qualifies.
	 */
	private static String getNodeValue(Node node) {
		for (Node textNode = node.getFirstChild(); textNode != null; textNode = textNode
				.getNextSibling()) {
			String sValue = textNode.getNodeValue();
			if (!sValue.trim().equals("")) {
				return sValue;
			}
		}

		return "";
	}

	/**
	 * Looks the attribute up by exact name in the node's attribute map and returns its text
	 * unchanged.
	 */
	private static String getAttribute(Node node, String attr) {
		return node.getAttributes().getNamedItem(attr).getNodeValue();
	}
}
