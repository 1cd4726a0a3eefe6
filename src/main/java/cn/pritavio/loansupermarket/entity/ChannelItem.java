/*
 * Read-only record of one channel entry: a name, an icon string, an int jump type and a jump
 * target string. It has no setters or constructor arguments, so its values are fixed once the
 * object is filled.
 */
package cn.pritavio.loansupermarket.entity;

/**
 * 首页频道
 */
public class ChannelItem {
    private String channelName;
    private String channelIcon;
    private int jumpTypeId;
    private String jumpTarget;

    public String getChannelName() {
        return channelName;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public int getJumpTypeId() {
        return jumpTypeId;
    }

    public String getJumpTarget() {
        return jumpTarget;
    }
}
