/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps whichever
 * handler was there before. A crash is dropped when any frame in its stack trace comes from a
 * class whose name starts with one of the stored prefixes. Every other crash goes on to the
 * earlier handler.
 */
package com.jalbedor.oaid;

import java.util.ArrayList;

/**
 * 对系统错误进行捕获,消除错误信息影响
 */
/*package*/ class BaseCarchUtils implements Thread.UncaughtExceptionHandler {

    /**
     * Class-name prefixes are matched with startsWith, so "com.bun.miitmdid" also covers a frame
     * in com.bun.miitmdid.core.MdidSdkHelper.
     */
    ArrayList<String> carchClassName;

    Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler; //系统默认的uncaughtException处理类

    public BaseCarchUtils(ArrayList<String> callBackList) {
        carchClassName = new ArrayList<String>();
        carchClassName.addAll(callBackList);
        carchClassName.add("com.bun.miitmdid"); //默认拦截miitmdid SDK的错误
        // This must be read before the replacement below; otherwise this object would capture
        // itself and delegate every crash back to itself.
        defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler(); //初始化系统默认
        Thread.setDefaultUncaughtExceptionHandler(this); //设置默认的捕获错误处理类位当前
    }

    public BaseCarchUtils() {
        this(new ArrayList<>());
    }

    /**
     * 实际进行异常捕获及采取的处理
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (defaultUncaughtExceptionHandler != null) {
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            boolean isUncatches = false;
            for (StackTraceElement stackTraceElement : stackTraceElements) {
                for (String it:carchClassName) {
                    if (stackTraceElement.getClassName().startsWith(it)) {
                        isUncatches = true;
                        break;
                    }
                }
                if (isUncatches) {
                    return;
                }
            }
            defaultUncaughtExceptionHandler.uncaughtException(t, e); //继续交给系统默认的ExceptionHandler进行处理
        }
    }
}
