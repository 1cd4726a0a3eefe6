package com.jess.arms.entity;

/**
 * 公积金数据，以 Gson json 形式缓存在 AppSpUtils
 */
public class GjjDataBean {
}
