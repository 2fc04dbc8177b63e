/*
 * Holds a tip's title and URL, set once in the constructor. The adapter shows the title and
 * forwards the URL.
 */
package com.torrenix.diamondguide.ui.data;

public class FreeFireData {

    private String ff_title;
    private String ff_url;

    public FreeFireData(String _title, String _url) {
        this.ff_title = _title;
        this.ff_url = _url;
    }

    public String getFFire_url() {
        return ff_url;
    }
    public String getFFire_title(){
        return ff_title;
    }
}
