/*
 * Stand-in for the androidx data-binding runtime: the mapper of its base-adapters module, which
 * binds no layouts of its own.
 */
package androidx.databinding.library.baseAdapters;

import androidx.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
