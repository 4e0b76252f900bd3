/*
 * Holds one process-wide observer set behind an eagerly built singleton; regist and unregist edit
 * it and notify walks it, all synchronized on that one instance so edits and broadcasts from
 * different threads never interleave.
 */
package com.bralerix.plugin.kika.common.notice;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 观察者管理类，负责注册、注销观察者并向其发送通知
 */

public class ObserverManager {
    private static ObserverManager instance = new ObserverManager();

    public static ObserverManager getInstance(){
        return instance;
    }

    private static Set<ObserverInterf> notifySet = new HashSet<ObserverInterf>();

    private ObserverManager(){
    }

    public synchronized void regist(ObserverInterf observer){
        // A HashSet ignores an observer already present by equals, so registering twice still
        // gives one callback per notify.
        notifySet.add(observer);
    }

    public synchronized void unregist(ObserverInterf observer){
        notifySet.remove(observer);
    }

    /**
     *
     * @param type     通知的类型
     * @param id       某一个小分类下的对象的唯一id值
     * @param categoryId  某一个小分类的唯一id值
     * @param dataObj  某一个小分类下的数据集中的某个对象
     */
    public synchronized void notify(int type,long id,long categoryId,Object dataObj){
        Iterator<ObserverInterf> it = notifySet.iterator();
        while(it.hasNext()){
            ObserverInterf observer = it.next();
            boolean result = observer.ondataChange(type,id,categoryId,dataObj);
            if(result){
                continue;
            }else{
                // The first observer that returns false ends the broadcast, and observers not yet
                // reached in the set's unspecified order get nothing.
                break;
            }
        }
    }
}
