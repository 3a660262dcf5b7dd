/*
 * Flat holder of a channel's id, code and title, plus its latest message text, the time of that
 * message and the unread count; every field is a string except the id.
 */
package com.cyrador.merchant.bean.message;

/**
 * One subscription channel of the message centre, with its newest message and unread count.
 */
public class SubscribeMessageBean {
    /**
     * A boxed Long, so it is null until set and must be compared with equals.
     */
    private Long subscribeId;
    /**
     * A code string kept next to the numeric id; the bean itself does not tie the two together.
     */
    private String subscribeCode;
    private String subscribeTitle;
    private String messageContent;
    /**
     * Kept as the text that was received; nothing here parses it into a date.
     */
    private String messageDateTime;
    /**
     * The count is a string, so it can be shown directly, but any arithmetic or zero test needs
     * parsing first, and a null value means unset rather than zero.
     */
    private String unread;

    public Long getSubscribeId() {
        return subscribeId;
    }

    public void setSubscribeId(Long subscribeId) {
        this.subscribeId = subscribeId;
    }

    public String getSubscribeCode() {
        return subscribeCode;
    }

    public void setSubscribeCode(String subscribeCode) {
        this.subscribeCode = subscribeCode;
    }

    public String getSubscribeTitle() {
        return subscribeTitle;
    }

    public void setSubscribeTitle(String subscribeTitle) {
        this.subscribeTitle = subscribeTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageDateTime() {
        return messageDateTime;
    }

    public void setMessageDateTime(String messageDateTime) {
        this.messageDateTime = messageDateTime;
    }

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    @Override
    public String toString() {
        return "SubscribeMessageBean{" +
                "subscribeId=" + subscribeId +
                ", subscribeCode='" + subscribeCode + '\'' +
                ", subscribeTitle='" + subscribeTitle + '\'' +
                ", messageContent='" + messageContent + '\'' +
                ", messageDateTime='" + messageDateTime + '\'' +
                ", unread='" + unread + '\'' +
                '}';
    }
}
