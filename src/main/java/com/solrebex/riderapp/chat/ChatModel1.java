package com.solrebex.riderapp.chat;

/**
 * Every String getter returns "" instead of null, so callers can compare without null checks. With
 * no setters, fields are filled only reflectively.
 */
public class ChatModel1 {
    private String text, from, to, id,user_name ;
    private boolean is_read;
    private long timeStamp;
    private boolean isUser;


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
}
