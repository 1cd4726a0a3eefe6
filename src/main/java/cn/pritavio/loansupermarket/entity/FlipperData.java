/*
 * Wraps a list of FlipperItem entries, each holding a single realTime string. getRealTimes returns
 * the stored list itself, which is null until the field is filled.
 */
package cn.pritavio.loansupermarket.entity;

import java.util.List;

/**
 * 跑马灯数据
 */
public class FlipperData {
    private List<FlipperItem> realTimes;

    public List<FlipperItem> getRealTimes() {
        return realTimes;
    }

    public static class FlipperItem {
        private String realTime;

        public String getRealTime() {
            return realTime;
        }
    }
}
