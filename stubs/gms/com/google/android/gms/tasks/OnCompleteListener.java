// Stand-in for Google Play services' OnCompleteListener (the firebase-messaging tree is not usable here): a task's end.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
