/*
 * Holds the API endpoint addresses, each a path on one server address, and inherits UtilString's
 * string helpers.
 */
package acore.tools;

import xh.basic.tool.UtilString;

public class StringManager extends UtilString {
    /** The API server: its stand-in, stubs/server, on this machine. */
    public static final String domain = "http://localhost:18089";
    /**
     * Each endpoint is built from domain, so changing domain moves all of them together.
     */
    public static final String weekDishUrl = domain + "/weekDish";
    public static final String apiTimeDish = domain + "/timeDish";
    public static final String apiDishDetail = domain + "/dishDetail";
}
