/*
 * Plain Serializable holder of one notification's strings: sender and recipient each as a type and
 * id, a reference type, id and status for the record it concerns, then title, url, message, status
 * and creation time. No value is parsed or checked.
 */
package com.solrebex.riderapp.adaptor;

import java.io.Serializable;

/**
 * One notification of the inbox, for the rider and the driver alike. Serializable, so the details
 * screen gets it as an intent extra.
 */
public class NotificationResponse implements Serializable {

    /**
     * With no serialVersionUID declared, Java derives one from the class shape, so adding or
     * removing fields changes it.
     */
    private String id;
    private String from_type;
    private String to_type;
    private String from_id;
    private String to_id;
    private String ref_type;
    private String ref_id;
    private String ref_status;
    private String title;
    /**
     * May be null or empty; getUrl returns it unchanged, so callers decide whether there is a link
     * to open.
     */
    private String url;
    private String message;
    private String status;
    /**
     * Creation time as given, not parsed.
     */
    private String created;

    public void setId(String id) {
        this.id = id;
    }

    public void setFrom_type(String from_type) {
        this.from_type = from_type;
    }

    public void setTo_type(String to_type) {
        this.to_type = to_type;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public void setRef_type(String ref_type) {
        this.ref_type = ref_type;
    }

    public void setRef_id(String ref_id) {
        this.ref_id = ref_id;
    }

    public void setRef_status(String ref_status) {
        this.ref_status = ref_status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
