/*
 * A mutable holder that ActivityJumper fills from each source item and then reads in doJump to
 * choose the screen, the title and the target id or URL to pass on.
 */
package cn.pritavio.loansupermarket.mvp.ui;

public class JumpInfo {
    /**
     * Values for productJumpType. doJump treats anything other than WEB, including the unset 0,
     * like DETAIL.
     */
    public static final int PRODUCT_JUMP_TYPE_WEB = 1;
    public static final int PRODUCT_JUMP_TYPE_DETAIL = 2;


    private String jumpTarget;
    private String jumTitle;
    /**
     * Holds an ActivityJumper.JUMP_ID_* value; it stays 0 when a caller's switch matches no case.
     */
    private int jumpType;
    private int productJumpType; //产品跳转自己的方式 1 网页 2 页面

    public String getJumpTarget() {
        return jumpTarget;
    }

    public void setJumpTarget(String jumpTarget) {
        this.jumpTarget = jumpTarget;
    }

    public String getJumTitle() {
        return jumTitle;
    }

    public void setJumTitle(String jumTitle) {
        this.jumTitle = jumTitle;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public int getProductJumpType() {
        return productJumpType;
    }

    public void setProductJumpType(int productJumpType) {
        this.productJumpType = productJumpType;
    }
}
