/*
 * One photo works type entry: an id and a name that can be read back, plus code, order and state
 * values that this class only assigns.
 */
package com.hotel.tourway.models;

public class PhotoWorksTypeModel {

    private int code;
    /**
     * int id, 0 until setTypeId runs; the name is null until setTypeName runs.
     */
    private int typeId;
    private String typeName;
    private int order;
    private int typeState;

    public void setCode(int code) {
        this.code = code;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTypeState(int typeState) {
        this.typeState = typeState;
    }
}
