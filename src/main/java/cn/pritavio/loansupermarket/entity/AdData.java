/*
 * Holds an advertising payload that the contract models return inside BaseResponse, from calls
 * such as queryPopAd, queryTabAd, getBanner, getBubble, getBubbleNew and queryScreen. Each slot is
 * a list. Banner, screen, bubble and bubbleNew hold AdItem entries, and the tab slot holds
 * AdTabItem entries, which add tab images, an outlink flag and a detail jump type. Apart from
 * accessors, the only logic is that getTabNew and getBubbleNew turn a null list into an empty one.
 */
package cn.pritavio.loansupermarket.entity;

import java.util.ArrayList;
import java.util.List;

public class AdData {
    /**
     * banner, screen and bubble have no default value, so their getters return null until a setter
     * runs.
     */
    private List<AdItem> banner;
    private List<AdItem> screen;
    private List<AdItem> bubble;
    /**
     * The getTab/setTab and getTabNew/setTabNew pairs both use this one field, so setTab and
     * setTabNew overwrite each other.
     */
    private List<AdTabItem> tabNew;
    private List<AdItem> bubbleNew;


    public List<AdItem> getBanner() {
        return banner;
    }

    public void setBanner(List<AdItem> banner) {
        this.banner = banner;
    }

    public List<AdItem> getScreen() {
        return screen;
    }

    public void setScreen(List<AdItem> screen) {
        this.screen = screen;
    }

    /**
     * Unlike getTabNew, this returns the field as it is and may return null.
     */
    public List<AdTabItem> getTab() {
        return tabNew;
    }

    public void setTab(List<AdTabItem> tab) {
        this.tabNew = tab;
    }

    public List<AdItem> getBubble() {
        return bubble;
    }

    public void setBubble(List<AdItem> bubble) {
        this.bubble = bubble;
    }

    public List<AdTabItem> getTabNew() {
        // Each null read returns a new empty list that is not stored. Items added to it are lost,
        // so call setTabNew to keep a list.
        if (tabNew == null) return new ArrayList<>();
        return tabNew;
    }

    public void setTabNew(List<AdTabItem> tabNew) {
        this.tabNew = tabNew;
    }

    public List<AdItem> getBubbleNew() {
        // This handles null the same way as getTabNew: the empty list is created on each call and
        // never assigned to bubbleNew.
        if (bubbleNew == null) return new ArrayList<>();
        return bubbleNew;
    }

    public void setBubbleNew(List<AdItem> bubbleNew) {
        this.bubbleNew = bubbleNew;
    }

    /**
     * AdItem is declared without static, so every instance belongs to an enclosing AdData and is
     * created through one, as in data.new AdItem(). AdTabItem is static and has no such tie.
     */
    public class AdItem {
        private String adId;
        private String jumpTarget;
        private String positionId;
        private String adTitle;
        private String materialUrl;
        /**
         * Both ids are primitive ints, so an unset value reads as 0 and never as null.
         */
        private int adTypeId;
        private int jumpTypeId;

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getJumpTarget() {
            return jumpTarget;
        }

        public void setJumpTarget(String jumpTarget) {
            this.jumpTarget = jumpTarget;
        }

        public String getPositionId() {
            return positionId;
        }

        public void setPositionId(String positionId) {
            this.positionId = positionId;
        }

        public String getAdTitle() {
            return adTitle;
        }

        public void setAdTitle(String adTitle) {
            this.adTitle = adTitle;
        }

        public int getAdTypeId() {
            return adTypeId;
        }

        public void setAdTypeId(int adTypeId) {
            this.adTypeId = adTypeId;
        }

        public int getJumpTypeId() {
            return jumpTypeId;
        }

        public void setJumpTypeId(int jumpTypeId) {
            this.jumpTypeId = jumpTypeId;
        }

        public String getMaterialUrl() {
            return materialUrl;
        }

        public void setMaterialUrl(String materialUrl) {
            this.materialUrl = materialUrl;
        }
    }

    /**
     * Carries the same id, title, jump and material fields as AdItem. It adds an image for the
     * inactive tab, an image for the active tab, an int outlink flag and a detail jump type.
     */
    public static class AdTabItem {

        private String adId;
        private String jumpTarget;
        private String positionId;
        private String adTitle;
        private int adTypeId;
        private int jumpTypeId;
        private String tabUnActiveImg;
        private String tabActiveImg;
        /**
         * This flag is an int rather than a boolean, and this class does not limit which values it
         * may hold.
         */
        private int isOutlink;
        private String materialUrl;
        private int detailJumpType;      //跳转详情页类型


        public String getMaterialUrl() {
            return materialUrl;
        }

        public void setMaterialUrl(String materialUrl) {
            this.materialUrl = materialUrl;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getJumpTarget() {
            return jumpTarget;
        }

        public void setJumpTarget(String jumpTarget) {
            this.jumpTarget = jumpTarget;
        }

        public String getPositionId() {
            return positionId;
        }

        public void setPositionId(String positionId) {
            this.positionId = positionId;
        }

        public String getAdTitle() {
            return adTitle;
        }

        public void setAdTitle(String adTitle) {
            this.adTitle = adTitle;
        }

        public String getTabUnActiveImg() {
            return tabUnActiveImg;
        }

        public void setTabUnActiveImg(String tabUnActiveImg) {
            this.tabUnActiveImg = tabUnActiveImg;
        }

        public String getTabActiveImg() {
            return tabActiveImg;
        }

        public void setTabActiveImg(String tabActiveImg) {
            this.tabActiveImg = tabActiveImg;
        }

        public int getAdTypeId() {
            return adTypeId;
        }

        public void setAdTypeId(int adTypeId) {
            this.adTypeId = adTypeId;
        }

        public int getJumpTypeId() {
            return jumpTypeId;
        }

        public void setJumpTypeId(int jumpTypeId) {
            this.jumpTypeId = jumpTypeId;
        }

        public int getIsOutlink() {
            return isOutlink;
        }

        public void setIsOutlink(int isOutlink) {
            this.isOutlink = isOutlink;
        }

        public int getDetailJumpType() {
            return detailJumpType;
        }

        public void setDetailJumpType(int detailJumpType) {
            this.detailJumpType = detailJumpType;
        }
    }
}
