package com.zaltatro.dlna.sink.didl;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads the first item of DIDL-Lite metadata: upnp:class, dc:title, upnp:album, upnp:artist,
 * upnp:albumArtURI and the item id (the connect id).
 */
public class DIDLParse {
    /** Null for empty text or text that isn't DIDL-Lite XML. */
    public static DIDL parse(String metaData) {
        if (metaData == null || metaData.trim().isEmpty()) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            String xml = metaData.trim();
            parser.setInput(new StringReader(xml.startsWith("<") ? xml : StringEscapeUtils.unescapeHtml3(xml)));
            DIDL didl = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if (tag.equals("item") && didl == null) {
                        didl = new DIDL();
                        didl.connectId = parser.getAttributeValue(null, "id");
                    }
                } else if (event == XmlPullParser.TEXT && didl != null && tag != null) {
                    String text = parser.getText().trim();
                    if (!text.isEmpty()) {
                        switch (tag) {
                            case "upnp:class":
                            case "class":
                                didl.upnpClass = text;
                                break;
                            case "dc:title":
                            case "title":
                                didl.dcTitle = text;
                                break;
                            case "upnp:album":
                            case "album":
                                didl.album = text;
                                break;
                            case "upnp:artist":
                            case "artist":
                                didl.mediaArtist = text;
                                break;
                            case "upnp:albumArtURI":
                            case "albumArtURI":
                                didl.albumArtURI = text;
                                break;
                            default:
                                break;
                        }
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
            return didl;
        } catch (Exception e) {
            return null;
        }
    }
}
