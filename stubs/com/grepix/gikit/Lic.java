package com.grepix.gikit;

/**
 * Stand-in for the maker's kit (not served on any registry): one row of the licence server's answer
 * (Gson model), its status and the feature-flag JSON that GIKit.ck reads.
 */
public class Lic {

    private String status;
    private String json;

    public String getStatus() {
        return status;
    }

    public String getJson() {
        return json;
    }
}
