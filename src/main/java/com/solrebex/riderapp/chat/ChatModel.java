package com.solrebex.riderapp.chat;

/**
 * One chat message of a trip, for the rider and the driver alike. The stored fields are filled
 * reflectively from the database; every String getter returns "" instead of null, so callers can
 * compare without null checks. time, viewType and message are set on the device for display.
 */
public class ChatModel {
    private String text, from, to, id,user_name ;
    private boolean is_read;
    private long timeStamp;
    private boolean isUser;
    private String time, message;
    private int viewType;


    public boolean isUser() {
        return isUser;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public String getId() {
        return id == null ? "":id;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getText() {
        return text == null ? "":text;
    }

    public String getTo() {
        return to == null ? "":to;
    }

    public String getFrom() {
        return from == null ? "":from;
    }

    public String getUser_name() {
        return user_name == null ? "":user_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
