/*
 * Stand-in for BToast: the data-binding mapper of the library module, which binds no layouts the
 * app uses.
 */
package com.bravin.btoast;

import androidx.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
