/*
 * Stand-in for MPAndroidChart (not served by any registry): the data-binding mapper of its module, which binds no layouts
 * the app uses.
 */
package com.github.mikephil.charting;

import androidx.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
