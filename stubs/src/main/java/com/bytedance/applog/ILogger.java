// Stand-in for the Toutiao AppLog SDK's logger interface, through which AppLog writes its lines.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
