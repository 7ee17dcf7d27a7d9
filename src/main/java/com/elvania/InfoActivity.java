package com.elvania;

import android.os.Bundle;

import com.mathematihkka.R;

/**
 * Info screen opened from the level map. Back returns through BaseActivity.onBackPressed.
 */
public class InfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }
}
