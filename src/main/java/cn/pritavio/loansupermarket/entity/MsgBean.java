/*
 * One page of system messages: a list of ListBean entries plus a lastPage flag. Callers can use
 * the flag to stop requesting further pages.
 */
package cn.pritavio.loansupermarket.entity;

import java.util.List;

/**
 * 系统消息分页数据
 */
public class MsgBean {
    private List<ListBean> list;
    private boolean lastPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * A single message with its id, an int jump type, a target id, title, content, creation time,
     * image string and read flag. Only the read flag can be changed after the object is filled.
     */
    public static class ListBean {
        private String pushLogId;
        private int msgJumpTypeId;
        private String targetLandId;
        private String pushTitle;
        private String pushContent;
        private String createTime;
        private String msgImg;
        /** 0 未读，1 已读 */
        private int isReaded;

        public String getPushLogId() {
            return pushLogId;
        }

        public int getMsgJumpTypeId() {
            return msgJumpTypeId;
        }

        public String getTargetLandId() {
            return targetLandId;
        }

        public String getPushTitle() {
            return pushTitle;
        }

        public String getPushContent() {
            return pushContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getMsgImg() {
            return msgImg;
        }

        public int getIsReaded() {
            return isReaded;
        }

        /**
         * Changes the flag on this object only, for example setting it to 1 after the user opens
         * the message.
         */
        public void setIsReaded(int isReaded) {
            this.isReaded = isReaded;
        }
    }
}
