/*
 * Stand-in for bindingcollectionadapter's viewpager2 module (no registry serves that artifact): the
 * data-binding mapper of the module, which binds no layouts the app uses.
 */
package me.tatarka.bindingcollectionadapter2.viewpager2;

import androidx.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
