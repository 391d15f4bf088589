package com.solrebex.merged.common.models;

/**
 * One page of the onboarding pager: its picture and text.
 */
public class OnBoardingPage {

    private final int imgResId;
    private final String text;

    public OnBoardingPage(int imgResId, String text) {
        this.imgResId = imgResId;
        this.text = text;
    }

    public int getImgResId() {
        return imgResId;
    }
}
