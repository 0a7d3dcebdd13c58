package com.elreno.timedtask.task;

import com.dangdang.ddframe.job.api.simple.SimpleJob;

/**
 * 定时任务基类
 */
public abstract class AbstractSimpleTimeTaskJob implements SimpleJob {

    /**
     * The whole sharding item parameters of the job, such as "0=A,1=B", set by the wiring from
     * the same setting that registers the job.
     */
    private String shardingItemParameters;

    public String getShardingItemParameters() {
        return shardingItemParameters;
    }

    public void setShardingItemParameters(String shardingItemParameters) {
        this.shardingItemParameters = shardingItemParameters;
    }
}
