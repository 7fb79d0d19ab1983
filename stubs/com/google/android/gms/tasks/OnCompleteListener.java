package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

/** Stand-in for Google's task listener: called once the task is complete. */
public interface OnCompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
