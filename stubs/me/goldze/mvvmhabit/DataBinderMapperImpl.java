/*
 * Stand-in for MVVMHabit: the data-binding mapper of the library module, which binds no layouts
 * the app uses.
 */
package me.goldze.mvvmhabit;

import androidx.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
