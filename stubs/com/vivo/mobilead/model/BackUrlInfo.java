/* Stand-in for the vivo ad SDK: back link shown on an ad page; the stand-in shows no page. */
package com.vivo.mobilead.model;

public class BackUrlInfo {
    public BackUrlInfo(String url, String btnName) {
    }
}
