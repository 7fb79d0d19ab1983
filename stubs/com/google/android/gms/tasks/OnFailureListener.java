package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

/** Stand-in for Google's task listener: called with the exception of a failed task. */
public interface OnFailureListener {
    void onFailure(@NonNull Exception e);
}
