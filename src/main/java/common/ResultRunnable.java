/*
 * Runs one beach-flag sync and schedules the next run, then hands the finished work back to the
 * system. The work is either a receiver's pending broadcast or a job's parameters, and kind tells
 * them apart. A PendingResult comes from goAsync, which keeps the receiver alive until finish is
 * called.
 */
package common;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;

import app.ui.ActivityDelegateBase;

/**
 * Background beach-flag sync, run on its own thread: kind 5 for BeachSyncAlarmReceiver, kind 6 for
 * BeachSyncJobService. It syncs the flags (notifying red/yellow changes), arms the next watch run,
 * and always releases the broadcast or ends the job.
 */
public final class ResultRunnable implements Runnable {
    public final int kind;
    public final Context context;
    /** The broadcast's PendingResult (kind 5) or the job's JobParameters (kind 6). */
    public final Object work;

    /** The boolean only tells this constructor apart; it carries nothing. */
    public ResultRunnable(Context context, BroadcastReceiver.PendingResult result, int kind, boolean unused) {
        this.kind = kind;
        this.context = context;
        this.work = result;
    }

    public ResultRunnable(JobService service, JobParameters params, int kind) {
        this.kind = kind;
        this.context = service;
        this.work = params;
    }

    @Override
    public final void run() {
        try {
            ActivityDelegateBase.syncBeachFlags(this.context);
            // Arms the next alarm (or cancels the syncs once the watch is off).
            ActivityDelegateBase.scheduleNextWatch(this.context);
        } finally {
            // Any kind other than 5 is taken as a job, so context must then be the JobService from
            // the second constructor. The finally block releases the work even when the sync
            // throws, so neither the broadcast nor the job is left open, and false asks the system
            // for no retry.
            if (this.kind == 5) {
                ((BroadcastReceiver.PendingResult) this.work).finish();
            } else {
                ((JobService) this.context).jobFinished((JobParameters) this.work, false);
            }
        }
    }
}
