/*
 * Holds the jump data that the getJumpInfo calls of the product-detail and web-view models return.
 * It has two registration parameter strings and an ad jump link, each null until set.
 */
package cn.pritavio.loansupermarket.entity;

public class ProductJumpData {
    private String regReqParam;
    private String regResParam;
    private String adJumpLink;

    public String getRegReqParam() {
        return regReqParam;
    }

    public void setRegReqParam(String regReqParam) {
        this.regReqParam = regReqParam;
    }

    public String getRegResParam() {
        return regResParam;
    }

    public void setRegResParam(String regResParam) {
        this.regResParam = regResParam;
    }

    public String getAdJumpLink() {
        return adJumpLink;
    }

    public void setAdJumpLink(String adJumpLink) {
        this.adJumpLink = adJumpLink;
    }
}
