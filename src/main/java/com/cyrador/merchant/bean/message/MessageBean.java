/*
 * Holds one message's id, title, introduction and body through getters and setters, with a boolean
 * read flag kept next to them.
 */
package com.cyrador.merchant.bean.message;

/**
 * A message of the message centre. read is set locally once it has been opened.
 */
public class MessageBean {
    /**
     * A boxed Long, so it is null until set and must be compared with equals, not ==.
     */
    private Long id;
    private String title;
    private String introduction;
    private String content;
    /**
     * Starts as false on each new object, so a message counts as unread until setRead(true) is
     * called.
     */
    private boolean read;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public String toString() {
        // Prints the full content, so log lines can get long.
        return "MessageBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", introduction='" + introduction + '\'' +
                ", content='" + content + '\'' +
                ", read=" + read +
                '}';
    }
}
