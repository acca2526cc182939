/*
 * Plain holder for a site's display name, URL and drawable icon id.
 */
package com.belteno.socialbrowser;

public final class Site {
    String name;
    int iconRes;
    String url;

    public Site(String name, String url, int iconRes) {
        this.name = name;
        this.url = url;
        this.iconRes = iconRes;
    }
}
