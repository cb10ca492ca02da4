/*
 * Base for progress callbacks: subclasses receive onProgress, progress holds a settable position,
 * and advancePercent limits updates to whole-percent steps.
 */
package com.selvono.android.common.model.callback;

public abstract class ProgressListener
{
    public abstract void onProgress(final long progress, final long maxProgress);
    
    private long progress;
    private int maxPercent;
    
    public final long getProgress()
    {
        return progress;
    }
    
    public final void setProgress(final long progress)
    {
        this.progress = progress;
    }
    
    public boolean advancePercent(final long maxAmount, final long amount)
    {
        if (amount == 0 || amount == maxAmount)
        {
            return true;
        }
        
        // For example, maxAmount 2000 and amount 530 give 530 / 20.0 = 26, which is reported only
        // if it is above the best percent so far.
        final int newPercent = (int) (amount / (maxAmount / 100.0));
        if (newPercent > maxPercent)
        {
            maxPercent = newPercent;
            return true;
        }
        return false;
    }
}
