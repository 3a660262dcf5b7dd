/*
 * Flat holder of one channel message: its id, title, body and time, a target given by type, id and
 * image, and the read flag; every field is a string except the id.
 */
package com.cyrador.merchant.bean.message;

/**
 * One message of a channel. projectType and projectId say what it points at (an order, a
 * product, a flash sale...). readFlag is "1" once read.
 */
public class SystemMessageBean {
    /**
     * A boxed Long, so it is null until set and must be compared with equals.
     */
    private Long id;
    private String title;
    private String content;
    /**
     * Kept as text; no date parsing happens here.
     */
    private String createDateTime;
    /**
     * Both target fields are strings, so a numeric projectId has to be parsed by whoever opens the
     * target.
     */
    private String projectType;
    private String projectId;
    /**
     * Holds the target's image as a plain string.
     */
    private String projectImg;
    /**
     * Because this is a string, test it as "1".equals(readFlag), which also treats null as unread.
     */
    private String readFlag;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectImg() {
        return projectImg;
    }

    public void setProjectImg(String projectImg) {
        this.projectImg = projectImg;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    @Override
    public String toString() {
        // Lists every field, the body included.
        return "SystemMessageBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", createDateTime='" + createDateTime + '\'' +
                ", projectType='" + projectType + '\'' +
                ", projectId='" + projectId + '\'' +
                ", projectImg='" + projectImg + '\'' +
                ", readFlag='" + readFlag + '\'' +
                '}';
    }
}
