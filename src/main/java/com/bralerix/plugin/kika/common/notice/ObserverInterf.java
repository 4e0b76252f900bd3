package com.bralerix.plugin.kika.common.notice;

/**
 * 观察者模式中的观察者接口，定义观察者的行为规范
 */
public interface ObserverInterf {

    static interface ObserverType {
        public final static int START_VALUE = 20000;

        //FaceBook广告位添加失败
        public final static int FACEBOOK_ADD_FAILURE = START_VALUE + 1;

        /**
         * Equals START_VALUE + 2, one past FACEBOOK_ADD_FAILURE (20001), so it bounds the types
         * defined above.
         */
        public final static int MAX_TYPE = START_VALUE + 2;
    }

    /**
     * 数据更新时，主动推送消息
     *
     * @param type 通知的类型
     * @param id  某一个小分类下的对象的唯一id值
     * @param categoryId 某一个小分类的唯一id值
     * @param dataObj 某一个小分类下的数据集中的某个对象
     *
     * 返回值  是否继续通知        true 继续通知  false 停止通知
     */
    public boolean ondataChange(int type, long id, long categoryId, Object dataObj);

}
