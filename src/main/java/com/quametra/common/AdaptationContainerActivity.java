/*
 * Container activity that applies the orientation named by the "orientation" intent extra before
 * the base onCreate runs.
 */
package com.quametra.common;

import android.os.Bundle;
import android.util.Log;

import me.goldze.mvvmhabit.base.ContainerActivity;

/**
 * 适配容器
 */
public class AdaptationContainerActivity extends ContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String orientation = this.getIntent().getStringExtra("orientation");
        Log.d("适配方向", "onCreate: "+orientation);
        // Called ahead of super.onCreate, so the orientation request precedes the base class's
        // setup.
        OrientationUtil.setOrientation(this,orientation);

        super.onCreate(savedInstanceState);
    }
}
