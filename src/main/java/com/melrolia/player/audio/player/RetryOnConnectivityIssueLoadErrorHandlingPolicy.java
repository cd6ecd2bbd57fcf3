package com.melrolia.player.audio.player;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.HttpDataSource;

/**
 * Keeps retrying a load while it fails for want of a connection (no HTTP answer at all); any other
 * error, an HTTP error status among them, ends the load at once.
 */
public class RetryOnConnectivityIssueLoadErrorHandlingPolicy extends DefaultLoadErrorHandlingPolicy {
    @Override
    public long getRetryDelayMsFor(LoadErrorInfo loadErrorInfo) {
        boolean connectivityIssue = loadErrorInfo.exception instanceof HttpDataSource.HttpDataSourceException
                && !(loadErrorInfo.exception instanceof HttpDataSource.InvalidResponseCodeException);
        return connectivityIssue ? super.getRetryDelayMsFor(loadErrorInfo) : C.TIME_UNSET;
    }

    @Override
    public int getMinimumLoadableRetryCount(int dataType) {
        return Integer.MAX_VALUE;
    }
}
