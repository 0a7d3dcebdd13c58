package com.elreno.timedtask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Starts the timed-task service: loads the Spring context, which registers both recovery jobs with
 * elastic-job-lite, and keeps running until the process is stopped.
 */
public final class TimedTaskApplication {

    private static final Logger log = LoggerFactory.getLogger(TimedTaskApplication.class);

    private TimedTaskApplication() {
    }

    public static void main(String[] args) throws InterruptedException {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("timedtask-context.xml");
        context.registerShutdownHook();
        log.info("定时任务服务已启动");
        Thread.currentThread().join();
    }
}
