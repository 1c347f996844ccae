/*
 * Turns theme and word-style XML into model objects with a pull parser, reading every attribute by
 * position rather than by name. parseTheme builds a ThemeInfo from the theme element, collects
 * icon elements into the current folder's sticker list, appends each finished folder to the list
 * opened by folders, and attaches that list to the ThemeInfo when folders closes. parseWords
 * builds a TextStyle per item element, scaling its numeric attributes by density. Parse errors are
 * printed and whatever was built so far is returned.
 */
package com.brirovia.photosticker.utils;

import android.util.Xml;

import com.brirovia.photosticker.model.PhotoLink;
import com.brirovia.photosticker.model.StickerCategory;
import com.brirovia.photosticker.model.StickerItem;
import com.brirovia.photosticker.model.TextStyle;
import com.brirovia.photosticker.model.ThemeInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ThemeXmlParser {
    public static ThemeInfo parseThemeBytes(byte[] bytes) {
        // The whole theme is parsed from the in-memory bytes.
        return parseTheme(new ByteArrayInputStream(bytes));
    }

    private static ThemeInfo parseTheme(InputStream inputStream) {
        ThemeInfo themeInfo = null;
        XmlPullParser parser = Xml.newPullParser();
        StickerCategory stickerCategory = null;
        ArrayList<StickerItem> stickers = null;
        ArrayList<StickerCategory> categories = null;

        try {
            parser.setInput(inputStream, "UTF-8");
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                    .next()) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // Attributes are taken by index, so the theme element must list at least ten
                    // of them in this order; a second theme element replaces the first.
                    if ("theme".equals(parser.getName())) {
                        themeInfo = new ThemeInfo();
                        themeInfo.className = parser.getAttributeValue(0);
                        themeInfo.packageName = parser.getAttributeValue(1);
                        themeInfo.attribute2 = parser.getAttributeValue(2);
                        themeInfo.attribute3 = parser.getAttributeValue(3);
                        themeInfo.attribute4 = parser.getAttributeValue(4);
                        themeInfo.attribute5 = parser.getAttributeValue(5);
                        themeInfo.attribute6 = parser.getAttributeValue(6);
                        themeInfo.attribute7 = parser.getAttributeValue(7);
                        themeInfo.attribute8 = parser.getAttributeValue(8);
                        themeInfo.attribute9 = parser.getAttributeValue(9);
                        break;
                    } else if ("folders".equals(parser.getName())) {
                        categories = new ArrayList<StickerCategory>();
                        break;
                    } else if ("folder".equals(parser.getName())) {
                        // Each folder starts a fresh sticker list and category, with its first two
                        // attributes filling name and coverUrl.
                        stickers = new ArrayList<StickerItem>();
                        stickerCategory = new StickerCategory();
                        stickerCategory.name = parser.getAttributeValue(0);
                        stickerCategory.coverUrl = parser.getAttributeValue(1);
                        break;
                    } else if ("icon".equals(parser.getName())) {
                        StickerItem stickerItem = new StickerItem();
                        stickerItem.name = parser.getAttributeValue(0);
                        stickerItem.imageUrl = parser.getAttributeValue(1);
                        // Icons seen before any folder are dropped, because stickers is still
                        // null.
                        if (stickers != null) {
                            stickers.add(stickerItem);
                            break;
                        }
                        break;
                    } else if ("cover".equals(parser.getName())) {
                        PhotoLink photoLink = new PhotoLink();
                        photoLink.url = parser.getAttributeValue(0);
                        photoLink.title = parser.getAttributeValue(1);
                        // A cover seen before the theme element is dropped.
                        if (themeInfo != null) {
                            themeInfo.setCover(photoLink);
                            break;
                        }
                        break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("folders".equals(parser.getName())) {
                        // If no theme element has been seen, the folder list is never attached.
                        if (themeInfo != null) {
                            themeInfo.setCategories(categories);
                            break;
                        }
                    } else if ("folder".equals(parser.getName())) {
                        // Closing a folder hands it its sticker list and appends it to the current
                        // folders list; outside a folders element the category is discarded.
                        if (stickerCategory != null) {
                            stickerCategory.setStickers(stickers);
                        }
                        if (categories != null) {
                            categories.add(stickerCategory);
                        }
                        stickerCategory = null;
                        break;
                    }
                    break;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return themeInfo;
    }

    /**
     * Returns null when the input has no word element; each word element starts a new list,
     * dropping styles gathered before it.
     */
    public static ArrayList<TextStyle> parseWords(InputStream inputStream, float density) {
        XmlPullParser parser = Xml.newPullParser();
        TextStyle textStyle = null;
        ArrayList<TextStyle> styles = null;

        try {
            parser.setInput(inputStream, "UTF-8");
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                    .next()) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if ("word".equals(parser.getName())) {

                        styles = new ArrayList<TextStyle>();
                        break;
                    } else if ("item".equals(parser.getName())) {
                        textStyle = new TextStyle();
                        // Attributes by index: 0 left padding, 1 top padding, 2 width, 3 height, 4
                        // image name (not scaled), 5 right padding, 6 bottom padding.
                        textStyle.setPaddingLeft(scaleDimension(parser.getAttributeValue(0),
                                density));
                        textStyle.setPaddingTop(scaleDimension(parser.getAttributeValue(1), density));
                        textStyle.setWidth(scaleDimension(parser.getAttributeValue(2), density));
                        textStyle
                                .setHeight(scaleDimension(parser.getAttributeValue(3),
                                        density));
                        textStyle.setImageName(parser.getAttributeValue(4));
                        textStyle.setPaddingRight(scaleDimension(parser.getAttributeValue(5),
                                density));
                        textStyle
                                .setPaddingBottom(scaleDimension(parser.getAttributeValue(6),
                                        density));
                        break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("item".equals(parser.getName())) {
                        // Each closing item appends the style built by the most recent opening
                        // item.
                        styles.add(textStyle);
                        break;
                    }
                    break;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return styles;
    }

    /**
     * Converts an XML number to pixels as value × density × 2/3, truncated toward zero; e.g. 30 at
     * density 2.0 gives 40. Null or non-numeric text gives 0.
     */
    private static int scaleDimension(String value, float density) {
        int val;
        try {
            val = (int) (Integer.parseInt(value) * density * 2.0f / 3.0f);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            val = 0;
        }
        return val;
    }
}
