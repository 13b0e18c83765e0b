/*
 * Holds a list of GroupChatModel entries together with a topicId string and a create flag read
 * through canCreate. These default to null and false.
 */
package com.hotel.tourway.models;

import java.util.List;

public class CreateGroupChatModel {

    private List<GroupChatModel> groupChats;
    private String topicId;
    private boolean create;

    /**
     * Returns the stored list itself, so changes by a caller show in this model.
     */
    public List<GroupChatModel> getGroupChats() {
        return groupChats;
    }

    public void setGroupChats(List<GroupChatModel> groupChats) {
        this.groupChats = groupChats;
    }

    public void setJoinable(boolean joinable) {
        this.create = joinable;
    }

    public void setName(String name) {
        this.topicId = name;
    }

    public String getTopicId() {
        return topicId;
    }

    public boolean canCreate() {
        return create;
    }
}
