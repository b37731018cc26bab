package com.ralvevex.app350.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralvevex.app350.R;
import com.ralvevex.app350.utils.Logger;

/**
 * Last screen when the server reports the application as stopped or its trial or fee as expired.
 * It only says that the application is unavailable; back leaves the app.
 */
public class BlockScreenActivity extends BaseActivity {

    private static final String TAG = BlockScreenActivity.class.getSimpleName();

    /**
     * Starts the screen in a fresh task, so every other screen is closed and several failing
     * requests still leave a single block screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BlockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        setContentView(R.layout.activity_block_screen);
    }
}
