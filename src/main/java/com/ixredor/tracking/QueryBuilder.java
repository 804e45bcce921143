/*
 * Turns an ordered list of key and value pairs into a URL query fragment, URL-encoding only the
 * values.
 */
package com.ixredor.tracking;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

final class QueryBuilder {

    static String urlEncode(String s) {
        String str;
        try {
            // Replaces "+" with "%20", so spaces are encoded as %20 rather than as plus signs.
            str = URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            str = "";
        }
        return str;
    }

    public static String buildQuery(ArrayList<Pair<String, String>> alist) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = alist.iterator();

        do {
            if (!iterator.hasNext())
                break;
            Pair pair = (Pair)iterator.next();
            // Pairs with null or empty values are skipped. Each kept pair starts with "&", so
            // [("a","x y"),("b","")] gives "&a=x%20y", and an all-empty list gives "".
            if (pair.second != null && ((String)pair.second).length() != 0) {
                sb.append("&");
                sb.append(pair.first);
                sb.append("=");
                sb.append(urlEncode((String) pair.second));
            }
        } while (true);

        return sb.toString();

    }

}
