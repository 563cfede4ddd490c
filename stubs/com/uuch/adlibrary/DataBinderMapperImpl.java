/*
 * Stand-in for the ad-dialog library (com.uuch.adlibrary): the data-binding mapper of the library
 * module, which binds no layouts the app uses.
 */
package com.uuch.adlibrary;

import androidx.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
