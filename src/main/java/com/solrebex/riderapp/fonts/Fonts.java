/*
 * Shares the condensed regular typeface's font file name as one constant.
 */
package com.solrebex.riderapp.fonts;

public interface Fonts {

    String ROBOTO_CONDENCE = "RobotoCondensed-Regular.otf";
}
