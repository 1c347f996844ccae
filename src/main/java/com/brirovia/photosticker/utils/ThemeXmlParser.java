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
    public static ThemeInfo parseThemeBytes(byte[] bArr) {
        return parseTheme(new ByteArrayInputStream(bArr));
    }

    private static ThemeInfo parseTheme(InputStream inputStream) {
        ThemeInfo themeInfo = null;
        XmlPullParser newPullParser = Xml.newPullParser();
        StickerCategory stickerCategory = null;
        ArrayList<StickerItem> arrayList = null;
        ArrayList<StickerCategory> arrayList2 = null;

        try {
            newPullParser.setInput(inputStream, "UTF-8");
            for (int eventType = newPullParser.getEventType(); eventType != 1; eventType = newPullParser
                    .next()) {
                switch (eventType) {
                case 0:
                    break;
                case 2:
                    if ("theme".equals(newPullParser.getName())) {
                        themeInfo = new ThemeInfo();
                        themeInfo.className = newPullParser.getAttributeValue(0);
                        themeInfo.packageName = newPullParser.getAttributeValue(1);
                        themeInfo.attribute2 = newPullParser.getAttributeValue(2);
                        themeInfo.attribute3 = newPullParser.getAttributeValue(3);
                        themeInfo.attribute4 = newPullParser.getAttributeValue(4);
                        themeInfo.attribute5 = newPullParser.getAttributeValue(5);
                        themeInfo.attribute6 = newPullParser.getAttributeValue(6);
                        themeInfo.attribute7 = newPullParser.getAttributeValue(7);
                        themeInfo.attribute8 = newPullParser.getAttributeValue(8);
                        themeInfo.attribute9 = newPullParser.getAttributeValue(9);
                        break;
                    } else if ("folders".equals(newPullParser.getName())) {
                        arrayList2 = new ArrayList<StickerCategory>();
                        break;
                    } else if ("folder".equals(newPullParser.getName())) {
                        arrayList = new ArrayList<StickerItem>();
                        stickerCategory = new StickerCategory();
                        stickerCategory.name = newPullParser.getAttributeValue(0);
                        stickerCategory.coverUrl = newPullParser.getAttributeValue(1);
                        break;
                    } else if ("icon".equals(newPullParser.getName())) {
                        StickerItem stickerItem = new StickerItem();
                        stickerItem.name = newPullParser.getAttributeValue(0);
                        stickerItem.imageUrl = newPullParser.getAttributeValue(1);
                        if (arrayList != null) {
                            arrayList.add(stickerItem);
                            break;
                        }
                        break;
                    } else if ("cover".equals(newPullParser.getName())) {
                        PhotoLink photoLink = new PhotoLink();
                        photoLink.url = newPullParser.getAttributeValue(0);
                        photoLink.title = newPullParser.getAttributeValue(1);
                        if (themeInfo != null) {
                            themeInfo.setCover(photoLink);
                            break;
                        }
                        break;
                    }
                    break;
                case 3:
                    if ("folders".equals(newPullParser.getName())) {
                        if (themeInfo != null) {
                            themeInfo.setCategories(arrayList2);
                            break;
                        }
                    } else if ("folder".equals(newPullParser.getName())) {
                        if (stickerCategory != null) {
                            stickerCategory.setStickers(arrayList);
                        }
                        if (arrayList2 != null) {
                            arrayList2.add(stickerCategory);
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

    public static ArrayList<TextStyle> parseWords(InputStream inputStream, float density) {
        XmlPullParser newPullParser = Xml.newPullParser();
        TextStyle textStyle = null;
        ArrayList<TextStyle> arrayList = null;

        try {
            newPullParser.setInput(inputStream, "UTF-8");
            for (int eventType = newPullParser.getEventType(); eventType != 1; eventType = newPullParser
                    .next()) {
                switch (eventType) {
                case 0:
                    break;
                case 2:
                    if ("word".equals(newPullParser.getName())) {

                        arrayList = new ArrayList<TextStyle>();
                        break;
                    } else if ("item".equals(newPullParser.getName())) {
                        textStyle = new TextStyle();
                        textStyle.setPaddingLeft(scaleDimension(newPullParser.getAttributeValue(0),
                                density));
                        textStyle.setPaddingTop(scaleDimension(newPullParser.getAttributeValue(1), density));
                        textStyle.setWidth(scaleDimension(newPullParser.getAttributeValue(2), density));
                        textStyle
                                .setHeight(scaleDimension(newPullParser.getAttributeValue(3),
                                        density));
                        textStyle.setImageName(newPullParser.getAttributeValue(4));
                        textStyle.setPaddingRight(scaleDimension(newPullParser.getAttributeValue(5),
                                density));
                        textStyle
                                .setPaddingBottom(scaleDimension(newPullParser.getAttributeValue(6),
                                        density));
                        break;
                    }
                    break;
                case 3:
                    if ("item".equals(newPullParser.getName())) {
                        arrayList.add(textStyle);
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
        return arrayList;
    }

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
