/*
 * Wraps one ActivityResultLauncher registered in the constructor. launch stores the callback it is
 * given and then starts the launcher. The result handler forwards each result to the stored
 * callback, if there is one.
 */
package com.solrebex.merged.common;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * An activity-result launcher that takes its callback with each launch, so one registration
 * (made while the activity is built) serves every request.
 */
public class BetterActivityResult<Input, Result> {

    public interface OnActivityResult<O> {
        void onActivityResult(O result);
    }

    private final ActivityResultLauncher<Input> launcher;
    /**
     * Holds only the most recent callback. If launch is called again before the first result
     * arrives, that first result goes to the second callback.
     */
    private OnActivityResult<Result> onActivityResult;

    private BetterActivityResult(ActivityResultCaller caller, ActivityResultContract<Input, Result> contract) {
        // androidx throws IllegalStateException if registration happens after the caller has
        // reached STARTED, so instances must be created early, for example as fields.
        launcher = caller.registerForActivityResult(contract, result -> {
            // After the activity is recreated this field starts empty, and a result delivered then
            // is dropped.
            if (onActivityResult != null) {
                onActivityResult.onActivityResult(result);
            }
        });
    }

    public static <Input, Result> BetterActivityResult<Input, Result> registerForActivityResult(
            ActivityResultCaller caller, ActivityResultContract<Input, Result> contract) {
        return new BetterActivityResult<>(caller, contract);
    }

    public static BetterActivityResult<Intent, ActivityResult> registerActivityForResult(ActivityResultCaller caller) {
        // Shortcut for plain Intents. The result carries the result code and the returned data
        // Intent.
        return registerForActivityResult(caller, new ActivityResultContracts.StartActivityForResult());
    }

    public void launch(Input input, OnActivityResult<Result> onActivityResult) {
        // The callback is stored before launching so that it is in place whenever the result comes
        // back.
        this.onActivityResult = onActivityResult;
        launcher.launch(input);
    }
}
