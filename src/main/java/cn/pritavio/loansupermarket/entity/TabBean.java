/*
 * Describes one product type by id and display name, plus a local selection flag. The no-argument
 * constructor leaves the id and name null; the two-argument one sets both directly.
 */
package cn.pritavio.loansupermarket.entity;

/**
 * 产品类型
 */
public class TabBean {
    private String typeId;
    private String typeName;
    /** 本地选中状态，不来自接口 */
    private transient boolean select;

    public TabBean() {
    }

    /**
     * Arguments are name first, then id, the reverse of the field order, so callers must pass them
     * in that order.
     */
    public TabBean(String typeName, String typeId) {
        this.typeName = typeName;
        this.typeId = typeId;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
