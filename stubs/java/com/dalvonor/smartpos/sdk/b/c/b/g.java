// Stand-in for the SDK's renamed HTTP library (a Volley copy): reads the charset of an answer.
package com.dalvonor.smartpos.sdk.b.c.b;

import com.dalvonor.smartpos.sdk.b.c.i;

import java.util.Map;

public class g {
    /** The charset named in Content-Type, ISO-8859-1 when none is named. */
    public static String a(Map<String, String> headers) {
        String type = headers == null ? null : headers.get("Content-Type");
        if (type != null) {
            for (String part : type.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1].trim();
                }
            }
        }
        return "ISO-8859-1";
    }

    /** The record a cache would keep for this answer: the stand-in keeps the answer itself. */
    public static i a(i response) {
        return response;
    }
}
