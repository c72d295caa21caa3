/*
 * Exercises the offer-wall connect through its listener, the hash and XML helpers of Utils, and
 * DisplayInfo, each in Robolectric's application context.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The offer-wall connect, the hash and XML helpers and the display info.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    /**
     * The callbacks are joined right after connect returns, so only those made during the call
     * count: one success gives "success", and no callback gives an empty string.
     */
    private static String connect(String appId, Hashtable<String, String> flags) {
        final List<String> heard = new ArrayList<String>();
        ConnectionHelper.connect(RuntimeEnvironment.getApplication(), appId, "secret", flags, new ConnectListener() {
            @Override
            public void onConnectSuccess() {
                heard.add("success");
            }

            @Override
            public void onConnectFailure() {
                heard.add("failure");
            }
        });
        return String.join(",", heard);
    }

    @Test
    public void connectAnswersSuccessOrFailure() {
        Hashtable<String, String> flags = new Hashtable<String, String>();
        flags.put("store_name", "skt");
        // A known store succeeds, while an empty app id, an unknown store name or an unknown flag
        // key each fail.
        assertEquals("success", connect("app-1", flags));
        assertEquals("failure", connect("", flags));
        flags.put("store_name", "other");
        assertEquals("failure", connect("app-1", flags));
        flags.remove("store_name");
        flags.put("no_such_flag", "1");
        assertEquals("failure", connect("app-1", flags));
    }

    @Test
    public void hashesAndXml() throws Exception {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Utils.sha256("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Utils.hash("MD5", ""));
        // Equal hashes require the two-char surrogate pair to be encoded as a single '?', as an
        // encoding that cannot map the character does.
        assertEquals(Utils.sha256("a?"), Utils.sha256("a\uD83D\uDE00"));
        Document doc = Utils.parseXml("<a><b> text </b><c/></a>");
        // The node text is expected trimmed, while an empty element, a missing tag and malformed
        // XML all give null rather than an exception.
        assertEquals("text", Utils.getNodeText(doc.getElementsByTagName("b")));
        assertNull(Utils.getNodeText(doc.getElementsByTagName("c")));
        assertNull(Utils.getNodeText(doc.getElementsByTagName("d")));
        assertNull(Utils.parseXml("<a><b></a>"));
    }

    @Test
    public void displayInfoReadsDensityAndScreenSize() {
        DisplayInfo info = new DisplayInfo(RuntimeEnvironment.getApplication());
        // 160 dpi and a normal screen size are Robolectric's default device settings.
        assertEquals(160, info.getDensityDpi());
        assertEquals(Configuration.SCREENLAYOUT_SIZE_NORMAL, info.getScreenLayout());
    }
}
