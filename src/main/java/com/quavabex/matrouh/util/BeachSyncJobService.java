/*
 * A job service that runs sync work on a new thread and hands over the job parameters.
 */
package com.quavabex.matrouh.util;

import android.app.job.JobParameters;
import android.app.job.JobService;

import common.ResultRunnable;

public class BeachSyncJobService extends JobService {
    @Override
    public final boolean onStartJob(final JobParameters params) {
        new Thread(new ResultRunnable(this, params, 6)).start();
        // Returning true tells the scheduler that work is still running. onStopJob returning true
        // asks for a reschedule.
        return true;
    }
    @Override public final boolean onStopJob(JobParameters params) { return true; }
}
