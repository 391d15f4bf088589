package com.solrebex.driverapp.GetStatus;

/**
 * The title of a documents-form section; placeholder is its localizer key.
 */
public class Header {

    private String placeholder;
    private String type;
    private String value;

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
