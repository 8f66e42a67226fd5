/*
 * Process-wide registry, created lazily through the holder idiom, that maps a service class name
 * to the INetwork serving it. The concurrent map lets add and get run on different threads, and
 * adding a name that is already present replaces the earlier entry.
 */
package com.ralbetec.jalnoren.bbnetwork;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 任务池
 * 单例模式
 */

class NetWorkTaskPool {
    private Map<String, INetwork> tasks = new ConcurrentHashMap<>();


    private static class InstanceHolder {
        private static final NetWorkTaskPool instance = new NetWorkTaskPool();
    }

    public static NetWorkTaskPool getInstance() {
        return InstanceHolder.instance;
    }

    private NetWorkTaskPool() {
    }

    public void add(String serviceClassName, INetwork netWork) {
        if (tasks == null) {
            tasks = new ConcurrentHashMap<>();
        }
        this.tasks.put(serviceClassName, netWork);
    }

    public INetwork get(String serviceClassName) {
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        return tasks.get(serviceClassName);
    }


    public Map<String, INetwork> getAllTask() {
        // Returns the live map itself, so callers see later additions and their changes reach the
        // pool.
        return tasks;
    }
}
