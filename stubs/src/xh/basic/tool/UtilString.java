// Stand-in for the maker's xh.basic.tool library, which no registry serves: the one member the app calls.
package xh.basic.tool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UtilString {

    /** A JSON array (or one object) as maps of string values; an empty list for bad input. */
    public static ArrayList<Map<String, String>> getListMapByJson(Object json) {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        try {
            String text = String.valueOf(json).trim();
            JSONArray array = text.startsWith("{") ? new JSONArray().put(new JSONObject(text)) : new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Map<String, String> map = new HashMap<>();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, object.getString(key));
                }
                list.add(map);
            }
        } catch (JSONException e) {
            list.clear();
        }
        return list;
    }
}
