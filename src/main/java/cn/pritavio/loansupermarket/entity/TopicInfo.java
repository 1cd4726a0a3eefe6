/*
 * Read-only record of a topic's name, image and description strings. It has only getters, so
 * values stay fixed once the object is filled.
 */
package cn.pritavio.loansupermarket.entity;

/**
 * 专题详情
 */
public class TopicInfo {
    private String topicName;
    private String topicImg;
    private String topicDesc;

    public String getTopicName() {
        return topicName;
    }

    public String getTopicImg() {
        return topicImg;
    }

    public String getTopicDesc() {
        return topicDesc;
    }
}
