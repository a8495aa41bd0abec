// Stand-in for Firebase Remote Config under the names the game's code calls: l() the instance,
// u(settings), v(resource) the defaults from a <defaultsMap> XML resource, i() fetch and activate,
// k(key) a double and j(key) a boolean. Its server side holds serverValues (empty unless a test or
// run puts values there); a fetch fails with fetchError when a test has set one.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

import f3.k_2;
import g2.e_2;

public class a_2 {
    public static final Map<String, String> serverValues = new HashMap<>();
    public static Exception fetchError;
    private static a_2 instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private k_2 settings;

    public static a_2 l() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public void u(k_2 settings) {
        this.settings = settings;
    }

    public void v(int resourceId) {
        defaults.clear();
        try (XmlResourceParser parser = e_2.getContext().getResources().getXml(resourceId)) {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    defaults.put(key, parser.nextText());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad remote config defaults", e);
        }
    }

    private String getValue(String key) {
        return active.containsKey(key) ? active.get(key) : defaults.get(key);
    }

    public double k(String key) {
        String value = getValue(key);
        return value == null ? 0.0 : Double.parseDouble(value);
    }

    public boolean j(String key) {
        return Boolean.parseBoolean(getValue(key));
    }

    public Task<Boolean> i() {
        if (fetchError != null) {
            return new Task<>(fetchError);
        }
        active.clear();
        active.putAll(serverValues);
        return new Task<>(null);
    }
}
