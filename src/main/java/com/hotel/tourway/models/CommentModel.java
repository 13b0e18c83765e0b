/*
 * Holds one comment: its text, creation and update times as Strings, and two UserModel references,
 * user and replyUser. The two references are stored separately and each defaults to null.
 */
package com.hotel.tourway.models;

public class CommentModel {

    private String content;
    private String createTime;
    private UserModel replyUser;
    private String updateTime;
    private UserModel user;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public UserModel getReplyUser() {
        return replyUser;
    }

    /**
     * Setting replyUser leaves user unchanged, since the two references are independent.
     */
    public void setReplyUser(UserModel replyUser) {
        this.replyUser = replyUser;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }
}
