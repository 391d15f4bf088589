/*
 * Holds one field of the documents form as plain strings, flags such as mandatory, visible and
 * front included. value and input can be set but only the other fields are read back here.
 */
package com.solrebex.driverapp.GetStatus;

/**
 * One field of the documents form (an image side or a text such as an expiry date), as the
 * driver_docs setting describes it.
 */
public class Input {

    private String type;
    private String serverValue;
    private String value;
    private String key;
    /**
     * The mandatory, visible and front flags are strings, not booleans, so any meaning they carry
     * depends on how callers compare the text.
     */
    private String isMandatory;
    private String input;
    private String isVisible;
    private String isFront;
    private String placeholder;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServerValue() {
        return serverValue;
    }

    public void setServerValue(String serverValue) {
        this.serverValue = serverValue;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getIsMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(String isMandatory) {
        this.isMandatory = isMandatory;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(String isVisible) {
        this.isVisible = isVisible;
    }

    public String getIsFront() {
        return isFront;
    }

    public void setIsFront(String isFront) {
        this.isFront = isFront;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }
}
