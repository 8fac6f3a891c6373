/*
 * Carries one message for an event bus: an id, an optional function id, a data map and two tags.
 * Constructors chain down to the two-argument form, which trims the id and copies a supplied map's
 * entries into the bean's own HashMap.
 */
package com.bradelin.jjb.bean;

import java.util.HashMap;
import java.util.Map;

/**事件总线的信息类
 *
 */
public class MyEvent {

    /**事件名称
     *
     */
    private String msgId = null;

    /**要调用的函数名称
     *
     */
    private String funcId = null;

    /**数据
     *
     */
    private Map<String, Object> msgData = new HashMap<String, Object>();

    /**发出标记 用于区分是那个区域发出的
     *
     */
    private String pubTag = null;
    /**
     * Only the four-argument constructor and setSubTag set this; otherwise it stays null.
     */
    private String subTag = null;

    public MyEvent() {
        this(null);
    }
    public MyEvent(String msgId) {
        this(msgId, null);
    }
    public MyEvent(String msgId, Map<String, Object> msgData) {
        if(msgId!=null)
            this.msgId = msgId.trim();
        if(msgData!=null)
            this.msgData.putAll(msgData);
    }
    public MyEvent(String msgId, Map<String, Object> msgData, String pubTag, String subTag) {
        this(msgId, msgData);
        this.pubTag = pubTag;
        this.subTag = subTag;
    }
    public MyEvent addData(String key, Object value) {
        // key.trim() throws NullPointerException for a null key; a key of " a " is stored as "a".
        this.msgData.put(key.trim(), value);
        return this;
    }
    public MyEvent addData(Map<String, Object> data) {
        this.msgData.putAll(data);
        return this;
    }

    public String getCmd() {
        return msgId;
    }

    public Map<String, Object> getData() {
        return msgData;
    }

    public String getFuncId() {
        return funcId;
    }

    public String getPubTag() {
        return pubTag;
    }

    public String getSubTag() {
        return subTag;
    }

    /**
     * Unlike the constructors, this stores the id without trimming.
     */
    public void setCmd(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Replaces the map with the caller's own instance, not a copy, so later addData calls write
     * into that map.
     */
    public void setData(Map<String, Object> msgData) {
        this.msgData = msgData;
    }

    public void setFuncId(String funcId) {
        this.funcId = funcId;
    }

    public void setPubTag(String pubTag) {
        this.pubTag = pubTag;
    }

    public void setSubTag(String subTag) {
        this.subTag = subTag;
    }

}
