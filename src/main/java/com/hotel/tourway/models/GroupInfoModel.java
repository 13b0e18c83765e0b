/*
 * Pairs one GroupChatModel with its member UserModels. getMembers returns the stored list itself,
 * so edits by a caller change this model.
 */
package com.hotel.tourway.models;

import java.util.List;

public class GroupInfoModel {

    private GroupChatModel groupChat;
    private List<UserModel> members;

    public GroupChatModel getGroupChat() {
        return groupChat;
    }

    public void setGroupChat(GroupChatModel groupChat) {
        this.groupChat = groupChat;
    }

    public List<UserModel> getMembers() {
        return members;
    }

    public void setMembers(List<UserModel> members) {
        this.members = members;
    }
}
