/*
 * Generic envelope for API responses: code and msg carry the status, data carries the typed
 * payload, and auditType is an extra integer. Fields are only read through getters; MsgPresenter
 * treats code 0 as success.
 */
package cn.pritavio.loansupermarket.entity.base;

/**
 * 接口返回的通用结构
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;
    private int auditType;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getAuditType() {
        return auditType;
    }
}
