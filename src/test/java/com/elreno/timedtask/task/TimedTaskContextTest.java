/*
 * Checks that the shared context registered both jobs in ZooKeeper with the test cron, sharding
 * parameter 0=A and one running instance each, and that each job bean received the same parameter
 * string.
 */
package com.elreno.timedtask.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dangdang.ddframe.job.reg.base.CoordinatorRegistryCenter;

import org.junit.Test;

public class TimedTaskContextTest extends JobTestSupport {

    @Test
    public void registersBothJobsWithTheRegistryCenter() {
        CoordinatorRegistryCenter registry = context.getBean(CoordinatorRegistryCenter.class);
        for (String job : new String[] {"recoveryServQuoteTaskJob", "recoveryServQuoteCaFileTaskJob"}) {
            String config = registry.getDirectly("/" + job + "/config");
            assertTrue(config, config.contains("\"cron\":\"0 0 0 1 1 ? 2099\"") && config.contains("\"shardingItemParameters\":\"0\\u003dA\""));
            assertEquals(1, registry.getNumChildren("/" + job + "/instances"));
        }
        assertEquals("0=A", plainJob().getShardingItemParameters());
        assertEquals("0=A", caJob().getShardingItemParameters());
    }
}
